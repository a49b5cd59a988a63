package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.presentation.R;

/**
 * Displays a full-screen error alert in lieu of a regular alert dialog.
 */
public class FullScreenErrorFragment extends FoundationBaseFragment {
    /**
     * Tag used by the host when adding or finding this fragment.
     */
    public static final String FULL_SCREEN_ERROR_FRAGMENT_TAG = "FULL_SCREEN_ERROR_FRAGMENT";

    private FullScreenErrorFragmentListener mListener;
    /**
     * The fragment's arguments. They must be non-null and are read again on every resume.
     */
    private Bundle mBundle;

    /**
     * Helper class that puts extras on and reads extras from a Bundle of parameters that could be
     * passed to this fragment.
     */
    public static class FullScreenErrorBundleBuilder {
        private static final String SERVICE_FAILURE_TITLE_KEY = "com.paypal.android.foundation.presentation.fullScreenErrorTitleKey";
        private static final String SERVICE_FAILURE_MESSAGE_KEY = "com.paypal.android.foundation.presentation.fullScreenErrorMessageKey";
        private static final String SERVICE_FAILURE_SUGGESTION_KEY = "com.paypal.android.foundation.presentation.fullScreenErrorSuggestionKey";

        /**
         * Constructs a {@link Bundle} given a service failure message.
         *
         * @param message A {@link SecurityFailureMessage} to display.
         * @return A {@link Bundle} that can be passed to {@link FullScreenErrorFragment}.
         */
        public Bundle createBundle(SecurityFailureMessage message) {
            Bundle bundle = new Bundle();
            bundle.putString(SERVICE_FAILURE_TITLE_KEY, message.getTitle());
            bundle.putString(SERVICE_FAILURE_MESSAGE_KEY, message.getMessage());
            bundle.putString(SERVICE_FAILURE_SUGGESTION_KEY, message.getSuggestion());
            return bundle;
        }


        /**
         * Any argument may be null. A null field leaves that view's layout text unchanged.
         */
        public Bundle createBundle(final String title, final String message, final String suggestion) {
            Bundle bundle = new Bundle();
            bundle.putString(SERVICE_FAILURE_TITLE_KEY, title);
            bundle.putString(SERVICE_FAILURE_MESSAGE_KEY, message);
            bundle.putString(SERVICE_FAILURE_SUGGESTION_KEY, suggestion);
            return bundle;
        }

        /**
         * Returns the service failure title message from a Bundle provided to this fragment.
         */
        public String getTitle(Bundle bundle) {
            return bundle.getString(SERVICE_FAILURE_TITLE_KEY);
        }

        /**
         * Returns the service failure message from a Bundle provided to this fragment.
         */
        public String getMessage(Bundle bundle) {
            return bundle.getString(SERVICE_FAILURE_MESSAGE_KEY);
        }

        /**
         * Returns the service failure suggestion from a Bundle provided to this fragment.
         */
        public String getSuggestion(Bundle bundle) {
            return bundle.getString(SERVICE_FAILURE_SUGGESTION_KEY);
        }
    }

    /**
     * Interface that the hosting activity must implement to be informed of user actions.
     */
    public interface FullScreenErrorFragmentListener {
        void onClickFullScreenErrorOkay();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fullscreen_error_fragment, null);

        mBundle = getArguments();

        // Fails when the fragment was created without arguments.
        CommonContracts.requireNonNull(mBundle);

        bindOkayButton(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text is bound in onResume, so it is reapplied each time the fragment resumes.
        bindServiceMessage();
    }

    private void bindOkayButton(View view) {
        Button okay = (Button) view.findViewById(R.id.fullscreen_error_okay);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is set in onAttach, before any click can arrive.
                mListener.onClickFullScreenErrorOkay();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host doesn't implement the listener.
        mListener = (FullScreenErrorFragmentListener) getActivity();
    }

    private void bindServiceMessage() {
        View view = getView();
        if (view == null) {
            // No view means there is nothing to bind.
            return;
        }

        TextView errorText = (TextView) view.findViewById(R.id.fullscreen_error_text_line1);
        TextView errorText2 = (TextView) view.findViewById(R.id.fullscreen_error_text_line2);
        TextView errorTitle = (TextView) view.findViewById(R.id.fullscreen_error_title);

        FullScreenErrorBundleBuilder builder = new FullScreenErrorBundleBuilder();
        String title = builder.getTitle(mBundle);
        String message = builder.getMessage(mBundle);
        String suggestion = builder.getSuggestion(mBundle);

        if (title != null) {
            errorTitle.setText(title);
        }
        if (message != null) {
            errorText.setText(message);
        }
        if (suggestion != null) {
            // The suggestion is parsed as HTML. LinkMovementMethod makes its links clickable.
            errorText2.setText(Html.fromHtml(suggestion));
            errorText2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
