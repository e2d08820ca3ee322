/*
 * A Cocos2dxActivity that, after each superclass lifecycle callback, forwards the same event and
 * arguments to UserSdk's static hooks. Only onCreate also starts PushSdk. Because super runs
 * first, the engine's own handling of each event has already happened when the SDK sees it.
 */
package com.lanvelor;

import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.pushSdk.PushSdk;
import com.lanvelor.userSdk.UserSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the SDK and push, and passes each lifecycle call on to UserSdk.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UserSdk starts before PushSdk; both get the same saved state, which is null on a first
		// launch.
		UserSdk.onCreate(savedInstanceState);
		PushSdk.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserSdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UserSdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserSdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserSdk.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		UserSdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSdk.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on unfiltered, whatever its request code.
		UserSdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Delivers intents sent to this already running instance.
		UserSdk.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		UserSdk.onWindowFocusChanged(hasFocus);
	}
}
