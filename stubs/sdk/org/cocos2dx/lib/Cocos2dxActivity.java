/* Stand-in for the Cocos2d-x engine (not rebuilt): just what the game bridge calls; see Cocos2dxHelper. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** The engine's activity: makes itself the helper's current activity. */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine's onCreate also sets up its GL view.
        Cocos2dxHelper.activity = this;
    }
}
