/*
 * Builds a non-cancelable alert dialog from fragment arguments and reports button taps to the host
 * activity, which must implement AlertDialogClickListener. Title, message and button texts are
 * read under the key constants below, and the negative button is added only when its text is
 * present. The listener is captured in onAttach, before the dialog is built.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class AlertDialogBoxFragment extends DialogFragment {

	/**
	 * Argument keys read in onCreateDialog; callers put the strings into the arguments bundle
	 * under these names.
	 */
	public static final String INTENT_DATA_ALERT_DIALOG_NEGATIVE_BUTTON_TEXT = "negative-button-text";
	public static final String INTENT_DATA_ALERT_DIALOG_MESSAGE = "message";
	public static final String INTENT_DATA_ALERT_DIALOG_TITLE = "title";
	public static final String INTENT_DATA_ALERT_DIALOG_POSITIVE_BUTTON_TEXT = "postive-button-text";

	/**
	 * Set in onAttach from the host activity; every button click is reported through it.
	 */
	private AlertDialogClickListener listener;

	public interface AlertDialogClickListener {

		public void onAlertDialogPositiveClick();

		public void onAlertDialogNegativeClick();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// getArguments must be non-null, so the fragment needs an arguments bundle before it is
		// shown.
		String title = getArguments().getString(INTENT_DATA_ALERT_DIALOG_TITLE);
		String message = getArguments().getString(INTENT_DATA_ALERT_DIALOG_MESSAGE);
		String positiveButtonText = getArguments().getString(INTENT_DATA_ALERT_DIALOG_POSITIVE_BUTTON_TEXT);
		String negativeButtonText = getArguments().getString(INTENT_DATA_ALERT_DIALOG_NEGATIVE_BUTTON_TEXT);

		AlertDialog alertDialog;
		// A missing negative text yields a single-button dialog.
		if (negativeButtonText != null) {
			alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.onAlertDialogPositiveClick();
						}
					})
					.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.onAlertDialogNegativeClick();
						}
					})
					.create();
		} else {
			alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.onAlertDialogPositiveClick();
						}
					})
					.create();
		}

		// The fragment-level flag also decides whether back press or an outside tap dismisses the
		// dialog, so only the buttons close it.
		setCancelable(false);
		return alertDialog;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException when the host does not implement
		// AlertDialogClickListener.
		listener = (AlertDialogClickListener) ((Activity) context);
	}
}
