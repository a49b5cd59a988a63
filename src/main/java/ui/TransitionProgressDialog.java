/*
 * Owns at most one platform ProgressDialog at a time. Each show call dismisses a visible dialog
 * and builds a fresh one, while hide, update and the back key act on the current one. A positive
 * maximum switches to a horizontal bar that setProgress can fill.
 */
package ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

public class TransitionProgressDialog {

	private static final String TAG = TransitionProgressDialog.class.getSimpleName();

	private ProgressDialog progressDialog;

	public void showSimpleProgressDialog(Context context, String title, String msg, boolean isCancelable, int maxProgress) {
		showProgressDialog(context, title, msg, isCancelable, maxProgress);
	}

	public void showSimpleProgressDialog(Context context, String title, String msg, boolean isCancelable) {
		showProgressDialog(context, title, msg, isCancelable, 0);
	}

	private void showProgressDialog(final Context context, String title, String msg, boolean isCancelable, int maxProgress) {
		//OPEN PROGRESS DIALOG HERE
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					removeSimpleProgressDialog();
				}
			}

			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(isCancelable);
			// Zero, which the four-argument overload passes, keeps the default spinner style.
			if (maxProgress > 0) {
				progressDialog.setMax(maxProgress);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			// The back key finishes the context, so the context must be an Activity; the listener
			// returns true, which consumes every key while the dialog shows.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog,
				                     int keyCode, KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						((Activity) context).finish();
						if (progressDialog != null) {
							dismissProgressDialog();
						}
					}

					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setProgress(int progress) {
		if (progressDialog != null) {
			// Clamps to the maximum: with a max of 100, a progress of 150 sets 100.
			if (progress > progressDialog.getMax()) {
				progressDialog.setProgress(progressDialog.getMax());
			} else {
				progressDialog.setProgress(progress);
			}
		} else {
			Log.e(TAG, "Progress dialog is null");
		}
	}

	public void removeSimpleProgressDialog() {
		//CLOSE THE PROGRESS DIALOG HERE
		try {
			if (progressDialog != null) {
				// A dialog that is not showing stays referenced; only dismissal clears the field.
				if (progressDialog.isShowing()) {
					dismissProgressDialog();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes later setProgress calls log instead of touching a dismissed
			// dialog.
			progressDialog = null;
		}
	}
}
