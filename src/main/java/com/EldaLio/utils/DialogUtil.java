/*
 * Builds and shows three overlay dialogs: a hide-float confirmation, a float menu, and a tip with
 * a message. Each is cached in a static view and dialog pair. A show call inflates its layout by
 * resource name through MResources, wires the buttons to the caller's listener, sizes the window
 * in dp and shows it. If the pair already exists, it only reshows the cached dialog, so the
 * context, listener and message from the building call stay in effect. Each dismiss listener nulls
 * its pair, so the next show after a close rebuilds with the new arguments. The isShowing and
 * dismiss helpers read the same statics.
 */
package com.EldaLio.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogUtil {

	private static View hideFloatView;
	private static Dialog hideAlertDialog;
	/**
	 * Records whether the ensure button closed the hide-float dialog; the dismiss listener reads
	 * it to decide whether to report cancel.
	 */
	private static boolean isensure = false;

	public static void showHideFloatDialog(@NonNull final Context context,
			@NonNull final ConditionListener conditionListener) {
		// 初始化一些数据
		isensure = false;
		// Both statics must be null to rebuild; while a dialog is cached, the listener passed now
		// is not wired in.
		if (hideFloatView == null && hideAlertDialog == null) {
			// 填充dialog内容的view
			hideFloatView = LayoutInflater.from(context).inflate(
					MResources.getLayoutId(context, "l_dialog_hide_float_view"), null);
			// 取消和确定按钮的实例化
			TextView mTvCancel = hideFloatView.findViewById(MResources.getId(context,
					"l_dialog_hide_float_cancel"));
			TextView mTvensure = hideFloatView.findViewById(MResources.getId(context,
					"l_dialog_hide_float_ensure"));

			// 取消按钮
			mTvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isensure = false;
					if (hideAlertDialog != null) {
						hideAlertDialog.dismiss();
					}
				}
			});

			// 确定按钮
			mTvensure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before dismissing so the dismiss listener sees it and does not also call
					// cancel.
					isensure = true;
					if (hideAlertDialog != null) {
						hideAlertDialog.dismiss();
					}
					if (conditionListener != null) {
						conditionListener.ensure();
					}
				}
			});

			// 创建dialog
			hideAlertDialog = new Dialog(context, MResources.getStyleId(context, "L_float_MyDialog"));
			hideAlertDialog.setContentView(hideFloatView);
			// 参数调整
			Window window = hideAlertDialog.getWindow();
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			WindowManager.LayoutParams lp = window.getAttributes();
			// Width of 300 dp in pixels, e.g. 600 at density 2.0.
			lp.width = dp2px(context, 300);

			window.setAttributes(lp);
			window.setDimAmount(0.5f);
			window.setWindowAnimations(MResources.getStyleId(context, "L_float_animation"));
			// 关闭监听
			hideAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (conditionListener != null) {
						// Any close other than the ensure button counts as cancel, including the
						// cancel button and the back key.
						if (!DialogUtil.isensure) {
							conditionListener.cancel();
						}
					}
					// 关闭后释放, 下次显示时用新的 context 和监听重新创建
					hideAlertDialog = null;
					hideFloatView = null;
				}
			});
		}
		hideAlertDialog.show();
	}

	public static boolean isHideFloatViewDialogShowing() {
		return (hideAlertDialog != null && hideAlertDialog.isShowing());
	}

	public static void dismissHideFloatDialog() {
		if (hideAlertDialog != null && hideAlertDialog.isShowing()) {
			hideAlertDialog.dismiss();
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 200 dp at density 1.5 gives
	 * 300.5, stored as 300.
	 */
	private static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public interface ConditionListener {
		void ensure();
		void cancel();
	}

	private static View floatMenuView;
	private static Dialog FloatMenuAlertDialog;

	public static void showFloatMenuDialog(@NonNull final Context mContext,
			@NonNull final OnMenuClickListener onMenuClickListener) {
		// Rebuilt only after a dismiss has cleared the pair; a repeat call while cached reuses the
		// first listener.
		if (floatMenuView == null && FloatMenuAlertDialog == null) {
			// 填充dialog内容的view
			floatMenuView = LayoutInflater.from(mContext).inflate(
					MResources.getLayoutId(mContext, "l_float_menu"), null);

			// 菜单按钮的实例化
			ImageView mIvAccount = floatMenuView.findViewById(MResources.getId(mContext,
					"l_float_menu_img_account"));
			ImageView mIvCustomService = floatMenuView
					.findViewById(MResources.getId(mContext, "l_float_menu_img_custom_service"));
			ImageView mIvExit = floatMenuView.findViewById(MResources.getId(mContext,
					"l_float_menu_img_exit"));

			// 账号中心按钮
			mIvAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuClickListener != null) {
						onMenuClickListener.accountClick();
					}
				}
			});
			// 客服按钮
			mIvCustomService.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuClickListener != null) {
						onMenuClickListener.customServiceClick();
					}
				}
			});
			// 退出按钮
			mIvExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuClickListener != null) {
						onMenuClickListener.exitClick();
					}
				}
			});

			// 创建dialog
			FloatMenuAlertDialog = new Dialog(mContext, MResources.getStyleId(mContext,
					"L_float_MyDialog"));
			FloatMenuAlertDialog.setContentView(floatMenuView);

			// 参数调整
			Window window = FloatMenuAlertDialog.getWindow();
			
			// Window type depends on API level: system alert below KitKat, toast from KitKat
			// through N, phone above N.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
					window.setType(WindowManager.LayoutParams.TYPE_PHONE);
				} else {
					window.setType(WindowManager.LayoutParams.TYPE_TOAST);
				}
			}else{
				window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			
			// Touching outside closes the menu, which runs the dismiss listener below.
			FloatMenuAlertDialog.setCanceledOnTouchOutside(true);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = dp2px(mContext, 200);
			lp.height = dp2px(mContext, 200);

			window.setAttributes(lp);
			window.setDimAmount(0.1f);
			window.setWindowAnimations(MResources.getStyleId(mContext, "L_float_animation"));
			// 关闭监听
			FloatMenuAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Called on every close, whatever caused it; the menu has no separate cancel
					// callback.
					if (onMenuClickListener != null) {
						onMenuClickListener.onDismiss();
					}
					// 关闭后释放, 下次显示时用新的 context 和监听重新创建
					FloatMenuAlertDialog = null;
					floatMenuView = null;
				}
			});
		}
		FloatMenuAlertDialog.show();
	}

	public static boolean isFloatMenuDialogShowing() {
		return (FloatMenuAlertDialog != null && FloatMenuAlertDialog.isShowing());
	}

	public static void dismissFloatMenuDialog() {
		if (FloatMenuAlertDialog != null && FloatMenuAlertDialog.isShowing()) {
			FloatMenuAlertDialog.dismiss();
		}
	}

	public interface OnMenuClickListener {
		void accountClick();

		void customServiceClick();

		void exitClick();

		void realNameClick();

		void onDismiss();
	}

	private static View mTipView;
	private static Dialog mTipDialog;

	public static void showTipDialog(final @NonNull Context mContext, @NonNull String message,
			final @NonNull OnTipEnsureListener onTipEnsureListener) {
		// The message is set only when the dialog is built, so a call while one is cached keeps
		// the earlier text.
		if (mTipView == null && mTipDialog == null) {
			mTipView = LayoutInflater.from(mContext).inflate(
					MResources.getLayoutId(mContext, "l_dialog_tip"), null);
			TextView mMessage = mTipView.findViewById(MResources.getId(mContext,
					"l_dialog_tip_message"));
			mMessage.setText(message);
			TextView mCancel = mTipView.findViewById(MResources.getId(mContext,
					"l_dialog_tip_cancel"));
			TextView Mensure = mTipView.findViewById(MResources.getId(mContext,
					"l_dialog_tip_ensure"));
			Mensure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (onTipEnsureListener != null) {
						onTipEnsureListener.ensure();
					}
					// The ensure callback runs before the dismiss, whose listener then clears the
					// cached pair.
					mTipDialog.dismiss();
				}
			});

			mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mTipDialog.dismiss();
				}
			});

			mTipDialog = new Dialog(mContext, MResources.getStyleId(mContext,
					"L_float_MyDialog"));
			mTipDialog.setContentView(mTipView);
			Window window = mTipDialog.getWindow();
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

			mTipDialog.setCanceledOnTouchOutside(true);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = dp2px(mContext, 230);
			lp.height = dp2px(mContext, 180);
			window.setAttributes(lp);

			window.setDimAmount(0.6f);
			// 关闭后释放, 下次显示时重新创建
			mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Runs on every close, including an outside touch, so the next call builds a
					// new dialog with its own message and listener.
					mTipDialog = null;
					mTipView = null;
				}
			});
		}
		mTipDialog.show();
	}

	public interface OnTipEnsureListener {
		void ensure();
	}

}
