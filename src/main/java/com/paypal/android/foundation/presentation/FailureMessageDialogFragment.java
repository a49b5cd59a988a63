package com.paypal.android.foundation.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Displays a dialog corresponding to a message.
 */
public class FailureMessageDialogFragment extends DialogFragment {
    private static final DebugLogger L = DebugLogger.getLogger(FailureMessageDialogFragment.class);
    /**
     * Bundle key under which the message survives fragment recreation.
     */
    private static final String SAVED_MESSAGE = "message";

    private FailureMessage mMessage;
    /**
     * Not saved with the instance state. After recreation it stays null until set again, and a tap
     * then only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    /**
     * Creates a dialog fragment with the given message.
     *
     * @param failureMessage the message to display, must not be null
     * @return new FailureMessageDialogFragment
     */
    public static FailureMessageDialogFragment newInstance(FailureMessage failureMessage) {
        // Null is rejected here, at creation, rather than later when the dialog is built.
        if (null == failureMessage) {
            throw new IllegalArgumentException("message cannot be null");
        }
        // The message is kept in a field rather than in fragment arguments, so onSaveInstanceState
        // has to persist it.
        FailureMessageDialogFragment f = new FailureMessageDialogFragment();
        f.setMessage(failureMessage);
        return f;
    }

    private void setMessage(FailureMessage message) {
        mMessage = message;
    }

    /**
     * Sets on-click listener to execute on button tap.
     *
     * @param listener {@link DialogInterface.OnClickListener} to execute
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Forwards any button tap to the client's listener, if one is set.
     */
    private DialogInterface.OnClickListener mDefaultListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (null != mOnClickListener) {
                mOnClickListener.onClick(dialog, which);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // in case we get recreated, i.e. destroyed, we need to persist the message state
        outState.putParcelable(SAVED_MESSAGE, mMessage);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // On recreation the field starts out null, and the saved bundle is the only source of the
        // message.
        if (savedInstanceState != null) {
            // we had been saved before restoring, and the message we were trying to present is in a bundle;
            // read it back so it can be presented
            mMessage = savedInstanceState.getParcelable(SAVED_MESSAGE);
        }
        if (mMessage == null) {
            throw new IllegalStateException("Dialog does not contain a message");
        }

        // build dialog from message
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = mMessage.getTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        String message = mMessage.getMessage();
        String suggestion = mMessage.getSuggestion();
        // A suggestion, when present, goes on its own line after the message, e.g. "Card declined"
        // plus "Try another card" gives "Card declined\nTry another card".
        if (TextUtils.isEmpty(suggestion)) {
            builder.setMessage(message);
        } else {
            builder.setMessage(String.format("%s\n%s", message, suggestion));
        }

        // Each kind fixes which buttons appear. All of them go through mDefaultListener, so the
        // client tells them apart by which (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        switch (mMessage.getKind()) {
            case Dismiss:
                builder.setPositiveButton(mMessage.getDismiss(), mDefaultListener);
                break;

            case AllowDeny:
                builder.setPositiveButton(mMessage.getAllow(), mDefaultListener);
                builder.setNegativeButton(mMessage.getDeny(), mDefaultListener);
                break;

            case RetryCancel:
                builder.setPositiveButton(mMessage.getRetry(), mDefaultListener);
                builder.setNegativeButton(mMessage.getCancel(), mDefaultListener);
                break;

            // An unknown kind gets no buttons, but the dialog is still built with its title and
            // message.
            default:
                L.warning("Unknown FailureMessage: %s", mMessage);
                break;
        }

        return builder.create();
    }

}
