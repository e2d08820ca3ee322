/*
 * Builds two custom toasts shown at the top of the screen from layouts looked up by name. One is a
 * welcome toast with changeable text; the other is a switch-account toast that shows the saved
 * user's name and a button. The context constructor inflates both views once and keeps them. After
 * a cancel nulls a toast, the show methods wrap the same view in a new Toast. The no-argument
 * constructor leaves every field null, so the show methods need the context constructor.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.user.User;
import com.EldaLio.user.UserManager;

public class ToastUtil {

	private Context context;
	private Toast welcomeToast;
	private Toast switchAccountToast;
	private TextView text;
	private View layout;
	private View bottomView;
	private TextView switchAccount;

	public ToastUtil() {

	}

	public ToastUtil(Context context) {
		this();
		this.context = context;
		bottomView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_switch_account"), null, false);
		TextView textView = bottomView.findViewById(MResources.getId(context, "l_dialog_switch_account_account"));
		// The user name is read once here, so an account saved later is not reflected in this
		// toast.
		User user = UserManager.getInstance().readUser();
		if (user != null) {
			textView.setText(user.getUserName());
		}
		switchAccount = bottomView.findViewById(MResources.getId(context, "l_dialog_switch_change_account"));
		switchAccountToast = new Toast(context);
		switchAccountToast.setView(bottomView);
		switchAccountToast.setGravity(Gravity.TOP, 0, 0);

		layout = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_toast_view"), null, false);
		text = layout.findViewById(MResources.getId(context, "l_toast_text"));
		welcomeToast = new Toast(context);
		welcomeToast.setView(layout);
		welcomeToast.setGravity(Gravity.TOP, 0, 0);
	}

	public void showWelcomeView(String content, int duration) {
		text.setText(content);
		if (welcomeToast == null) {
			welcomeToast = new Toast(context);
			welcomeToast.setView(layout);
			welcomeToast.setGravity(Gravity.TOP, 0, 0);
		}
		// A zero or negative duration falls back to LENGTH_SHORT; any other value is passed to
		// setDuration unchanged.
		if (duration <= 0) {
			welcomeToast.setDuration(Toast.LENGTH_SHORT);
		}else{
			welcomeToast.setDuration(duration);
		}
		welcomeToast.show();
	}

	public void cancelWelcomeView() {
		if (welcomeToast != null) {
			welcomeToast.cancel();
			// Nulling makes the next show build a new Toast rather than reshow the cancelled one.
			welcomeToast = null;
		}
	}

	public void showSwitchAccountView(int duration, View.OnClickListener onclickListener) {
		// The listener is replaced on every show, so the button runs the most recent caller's
		// handler.
		switchAccount.setOnClickListener(onclickListener);
		if (switchAccountToast == null) {
			switchAccountToast = new Toast(context);
			switchAccountToast.setView(bottomView);
			switchAccountToast.setGravity(Gravity.TOP, 0, 0);
		}
		if (duration <= 0) {
			switchAccountToast.setDuration(Toast.LENGTH_SHORT);
		}else{
			switchAccountToast.setDuration(duration);
		}
		switchAccountToast.show();
	}

	public void cancelSwitchAccountView() {
		if (switchAccountToast != null) {
			switchAccountToast.cancel();
			switchAccountToast = null;
		}
	}

}
