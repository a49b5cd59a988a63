/*
 * Keeps one ProgressDialog in a static field shared by all callers, replacing a dialog already
 * showing when a new one is requested and dismissing it on request; exceptions from either call
 * are printed and swallowed.
 */
package com.paypal.android.telcel.common.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class TransitionProgressDialog {
	private static ProgressDialog progressDialog = null;

	public static void showSimpleProgressDialog(final Context context, String title,
			String msg, boolean isCancelable) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				removeSimpleProgressDialog();
			}
			// The context must be an Activity, since the back-key handler casts it to finish the
			// screen.
			progressDialog = ProgressDialog.show(context, title, msg);
			progressDialog.setCancelable(isCancelable);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			// Back key finishes the hosting activity and dismisses the dialog
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode,
									 KeyEvent keyEvent) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						((Activity)context).finish();
						if (progressDialog != null){
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					// Returning true consumes every key event, so the dialog's own back-key
					// cancellation never runs, whatever isCancelable was.
					return true;
				}
			});

		} catch (Exception ie) {
			ie.printStackTrace();
		}

	}

	public static void removeSimpleProgressDialog() {
		try {
			// A dialog that is no longer showing stays referenced.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

}
