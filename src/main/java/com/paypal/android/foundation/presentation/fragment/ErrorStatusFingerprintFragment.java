/*
 * Shows a fingerprint error as an AlertDialog with a centred body text, a title and two buttons.
 * The positive button calls bindFingerprint and the negative button calls cancelBindFingerprint on
 * the hosting activity. That activity is looked up at click time and must implement the listener
 * interface. newInstance stores an optional message in the arguments, onCreate reads it into
 * mMessage, and the message is written to and read back from saved state across recreation.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.TextView;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.presentation.R;

/**
 * The dialog fragment that shows fingerprint error status.
 */
public class ErrorStatusFingerprintFragment extends DialogFragment {
    /**
     * One key serves both the arguments bundle and the saved-state bundle.
     */
    private static final String KEY_ERROR_MESSAGE = "message";
    private String mMessage;

    public interface ErrorStatusFingerprintFragmentListener {
        void cancelBindFingerprint(); // handler on negative button click
        void bindFingerprint(); // handler on positive button click
    }

    /**
     * A null message is allowed and is stored under the key as is.
     */
    public static ErrorStatusFingerprintFragment newInstance(@Nullable String message) {
        ErrorStatusFingerprintFragment instance = new ErrorStatusFingerprintFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ERROR_MESSAGE, message);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null when the fragment is built directly instead of through newInstance;
        // mMessage then stays null.
        if (args != null) {
            mMessage = args.getString(KEY_ERROR_MESSAGE); // can be null
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On recreation the saved value replaces whatever onCreate read from the arguments; on
        // first creation savedInstanceState is null and the argument value stands.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getString(KEY_ERROR_MESSAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ERROR_MESSAGE, mMessage);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder and the body view both take the activity as context, so this must run while
        // the fragment is attached.
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
        // A custom TextView is used as the dialog view, rather than a plain message, so the body
        // text can be centred.
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.finger_print_error_message);
        textView.setGravity(Gravity.CENTER);
        errorDialog.setView(textView)
                .setTitle(R.string.finger_print_error_title)
                .setPositiveButton(R.string.finger_print_dialog_positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is resolved on each click instead of being cached,
                                // so it always targets the activity currently hosting the dialog.
                                getListener().bindFingerprint();
                            }
                        })
                .setNegativeButton(R.string.finger_print_dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListener().cancelBindFingerprint();
                    }
                });

        return errorDialog.create();

    }

    private ErrorStatusFingerprintFragmentListener getListener() {
        // The explicit check below still throws IllegalStateException if the activity does not
        // implement the interface, so the cast never runs on the wrong type.
        DesignByContract.ensure(ErrorStatusFingerprintFragmentListener.class.isAssignableFrom(getActivity().getClass()),
                "The class does not implement the required interface " + ErrorStatusFingerprintFragmentListener.class.getSimpleName());

        if (ErrorStatusFingerprintFragmentListener.class.isAssignableFrom(getActivity().getClass())) {
            return (ErrorStatusFingerprintFragmentListener) getActivity();
        } else {
            throw new IllegalStateException("The class does not implement the required interface " + ErrorStatusFingerprintFragmentListener.class.getSimpleName());
        }
    }
}
