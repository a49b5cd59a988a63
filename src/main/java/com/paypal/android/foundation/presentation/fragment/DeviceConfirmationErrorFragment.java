/*
 * Shows a confirmation error screen with a single button whose click handler is empty. The hosting
 * activity is cast to a listener interface that declares no methods, and that listener is stored
 * in onAttach.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.paypal.android.foundation.presentation.R;

public class DeviceConfirmationErrorFragment extends FoundationBaseFragment {
    public static final String FRAGMENT_TAG = "DEVICE_CONFIRMATION_ERROR_FRAGMENT";
    private DeviceConfirmationErrorFragmentListener mListener;

    public interface DeviceConfirmationErrorFragmentListener {
        // Currently, no actions
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_confirmation_error_fragment, null);
        bindOkayButton(root);
        return root;
    }

    /**
     * Finds the button by its id and attaches a click handler that takes no action.
     */
    private void bindOkayButton(View parent) {
        Button okay = (Button) parent.findViewById(R.id.device_confirmation_error_send_text);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement the empty listener
        // interface.
        mListener = (DeviceConfirmationErrorFragmentListener) getActivity();
    }
}
