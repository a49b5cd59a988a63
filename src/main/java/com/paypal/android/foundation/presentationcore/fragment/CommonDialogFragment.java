/*
 * A dialog fragment without a title that inflates a layout whose id is passed through its
 * arguments. It hands the inflated view to the hosting activity, which must implement
 * CommonDialogFragmentListener to bind data. Build it with newInstance, because onCreateView reads
 * the layout id from the arguments that newInstance sets.
 */
package com.paypal.android.foundation.presentationcore.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.paypal.android.foundation.core.DesignByContract;

/**
 * Use CommonDialogFragment at presentation layer for simple use case, or create a customized DialogFragment
 * extends DialogFragment.
 * Need to implement the interface CommonDialogFragmentListener whose container is the activity that creates the
 * DialogFragment
 */
public class CommonDialogFragment extends DialogFragment {

    private static final String LAYOUT_ID = "mLayoutId";

    /**
     * Storing the id in the arguments lets it survive when the system recreates the fragment.
     */
    public static CommonDialogFragment newInstance(int layoutId) {
        Bundle data = new Bundle();
        data.putInt(LAYOUT_ID, layoutId);

        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setArguments(data);

        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments from newInstance; a fragment built with the plain constructor has
        // none to read.
        int layoutId = getArguments().getInt(LAYOUT_ID);
        View view = inflater.inflate(layoutId, container);

        CommonDialogFragmentListener listener = getListener();
        // The listener receives the view before it is returned, so the data is bound before the
        // view is shown.
        listener.accessViewAndBindData(view);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, which is why it is done
        // here, before the view is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    private CommonDialogFragmentListener getListener() {
        // Fails the contract check when the hosting activity does not implement the listener.
        DesignByContract.ensure(CommonDialogFragmentListener.class.isAssignableFrom(getActivity().getClass()),
                "The class does not implement the required interface CommonDialogFragmentListener");

        return (CommonDialogFragmentListener) getActivity();
    }

    public interface CommonDialogFragmentListener {
        void accessViewAndBindData(View view);
    }
}
