/*
 * Shows a full-screen message built from a FullScreenMessageAttributes parcel: an optional icon, a
 * title, a message, two HTML suggestion lines, a footer button and a row of buttons. A caller uses
 * showFragmentWithAttributes, which stores the attributes in the fragment's arguments.
 * onCreateView reads them back and keeps the inflater. Each onResume publishes the page tracker
 * key and then binds the views. A button click reports its action string to the host activity
 * through FullScreenMessageFragmentListener, then publishes the button's tracker key if it has
 * one.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.ButtonAttributes;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;

import java.util.List;

public class FullScreenMessageFragment extends FoundationBaseFragment {
    /**
     * Tag passed to the replace transaction, so the fragment manager can look this instance up by
     * tag.
     */
    public static final String TAG = "FULLSCREEN_MESSAGE_FRAGMENT";
    /**
     * Read from the arguments in onCreateView; bindView skips all binding while this is null.
     */
    private FullScreenMessageAttributes mMessageAttributes;
    /**
     * Kept from onCreateView because bindButtonList inflates one button and one divider per entry
     * after the view already exists.
     */
    private LayoutInflater mInflater;
    /**
     * Host activity, cast in onAttach; it receives the action string of whichever button is
     * tapped.
     */
    private FullScreenMessageFragmentListener mListener;

    public interface FullScreenMessageFragmentListener {
        /**
         * Called with the action value from the tapped button's ButtonAttributes.
         */
        void onClickFullScreenMessageButton(String destinationViewName);
    }

    /**
     * Wraps attr in a new fragment's arguments under the key that onCreateView reads, then puts
     * that fragment into the container overlayId.
     */
    public static void showFragmentWithAttributes(@NonNull FragmentActivity activity, @NonNull FullScreenMessageAttributes attr, int overlayId){
        FullScreenMessageFragment fullScreenMessageFragment = new FullScreenMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FullScreenMessageAttributes", attr);
        fullScreenMessageFragment.setArguments(bundle);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // replace removes any fragment already in overlayId. The commit is asynchronous, so the
        // fragment is not yet shown when this method returns.
        fragmentManager.beginTransaction().replace(overlayId, fullScreenMessageFragment, TAG).commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        View fragmentView = inflater.inflate(R.layout.fullscreen_message_fragment, null);

        // Must use the same key that showFragmentWithAttributes writes; a fragment created without
        // these arguments cannot get past this point.
        mMessageAttributes = getArguments().getParcelable("FullScreenMessageAttributes");
        CommonContracts.requireNonNull(mMessageAttributes);
        mInflater = inflater;
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The impression is published on every resume, not only the first, so returning to the
        // screen counts again.
        trackPageImpression();
        // Binding happens here rather than in onCreateView because getView() returns null until
        // onCreateView has returned.
        bindView();
    }

    /**
     * Publishes the tracker key named by the page tracker key string; nothing is published when
     * the attributes carry no key.
     */
    private void trackPageImpression(){
        String pageTrackerKey = mMessageAttributes.getPageTrackerKey();
        if (pageTrackerKey != null) {
            UsageTrackerKeys usageTrackKey = UsageTrackerKeys.valueOf(pageTrackerKey);
            if (usageTrackKey != null) {
                usageTrackKey.publish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // FullScreenMessageFragmentListener.
        mListener = (FullScreenMessageFragmentListener) getActivity();
    }

    /**
     * Fills each view from the attributes and removes from the hierarchy any view whose content is
     * empty. bindView runs on every resume, so findViewById no longer finds a view removed in an
     * earlier pass; that is why each view is null-checked before use.
     */
    private void bindView(){
        View view = getView();
        if (view != null && mMessageAttributes != null) {
            TextView title = (TextView) view.findViewById(R.id.fullscreen_message_title);
            TextView message = (TextView) view.findViewById(R.id.fullscreen_message_text_line1);
            TextView suggestion1 = (TextView) view.findViewById(R.id.fullscreen_message_text_line2);
            TextView suggestion2 = (TextView) view.findViewById(R.id.fullscreen_message_text_line3);
            TextView footerButtonBox = (TextView) view.findViewById(R.id.fullscreen_message_footer_button);
            LinearLayout buttonContainer = (LinearLayout) view.findViewById(R.id.fullscreen_message_button_container);
            ImageView image = (ImageView) view.findViewById(R.id.fullscreen_message_image);

            String titleLabel = mMessageAttributes.getTitleLabel();
            String messageLabel = mMessageAttributes.getMessageLabel();
            String suggestionLine1Label = mMessageAttributes.getSuggestionLine1Label();
            String suggestionLine2Label = mMessageAttributes.getSuggestionLine2Label();
            final ButtonAttributes footerButtonAttributes = mMessageAttributes.getFooterButtonAttributes();
            boolean bShowIcon = mMessageAttributes.shouldShowIcon();
            boolean bOverrideDefaultIcon = mMessageAttributes.isOverrideDefaultIcon();
            int iconResourceId = mMessageAttributes.getIconResourceId();

            // When the icon is shown, the layout's default image stays unless the override flag is
            // set, in which case iconResourceId becomes the background.
            if (image != null) {
                if (bShowIcon) {
                    if (bOverrideDefaultIcon) {
                        image.setBackgroundResource(iconResourceId);
                    }
                    image.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGroup)image.getParent()).removeView(image);
                }
            }

            if (title != null){
                // TextUtils.isEmpty treats both null and "" as empty, so either one removes the
                // title.
                if (TextUtils.isEmpty(titleLabel)) {
                    ((ViewGroup)title.getParent()).removeView(title);
                } else {
                    title.setText(titleLabel);
                }
            }

            if (message != null) {
                if (TextUtils.isEmpty(messageLabel)) {
                    ((ViewGroup) message.getParent()).removeView(message);
                } else {
                    message.setText(messageLabel);
                }
            }

            if (suggestion1 != null) {
                if (TextUtils.isEmpty(suggestionLine1Label)) {
                    ((ViewGroup)suggestion1.getParent()).removeView(suggestion1);
                } else {
                    // Suggestion lines are parsed as HTML and given LinkMovementMethod, so anchor
                    // tags in the label become tappable links.
                    suggestion1.setText(Html.fromHtml(suggestionLine1Label));
                    suggestion1.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            if (suggestion2 != null) {
                if (TextUtils.isEmpty(suggestionLine2Label)) {
                    ((ViewGroup)suggestion2.getParent()).removeView(suggestion2);
                } else {
                    suggestion2.setText(Html.fromHtml(suggestionLine2Label));
                    suggestion2.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            if (footerButtonBox != null) {
                // The footer is shown only when its attributes are non-null and its label is
                // non-empty; otherwise it is removed.
                if (null != footerButtonAttributes && !TextUtils.isEmpty(footerButtonAttributes.getLabel())) {
                    footerButtonBox.setVisibility(View.VISIBLE);
                    footerButtonBox.setText(footerButtonAttributes.getLabel());
                    footerButtonBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The listener is called before the tracker key is published, with
                                // the footer's action string as the destination view name.
                                mListener.onClickFullScreenMessageButton(footerButtonAttributes.getAction());
                            }

                            if (null != footerButtonAttributes.getTrackerKey()) {
                                UsageTrackerKeys usageTrackKey = UsageTrackerKeys.valueOf(footerButtonAttributes.getTrackerKey());
                                if (usageTrackKey != null) {
                                    usageTrackKey.publish();
                                }
                            }
                        }
                    });
                } else {
                    ((ViewGroup) footerButtonBox.getParent()).removeView(footerButtonBox);
                }
            }
            //Bind the button based on the attributes in the array
            List<ButtonAttributes> buttonList = mMessageAttributes.getButtonAttributes();
            // A null or empty list leaves the button container as the layout defines it.
            bindButtonList(buttonList, buttonContainer);
        }
    }

    /**
     * Rebuilds the container's children from buttonList, with a freshly inflated button layout per
     * entry and a divider between neighbours. For three buttons the weight sum is 3 and five
     * children are added: button, divider, button, divider, button.
     */
    private void bindButtonList(List<ButtonAttributes> buttonList, LinearLayout buttonContainer) {
        if (buttonList != null && !buttonList.isEmpty()) {

            //Set the weight of each button equal.
            buttonContainer.setWeightSum(buttonList.size());
            buttonContainer.setVisibility(View.VISIBLE);
            // Clearing first stops buttons from piling up, since this runs on every resume.
            buttonContainer.removeAllViews();

            for (int i = 0; i < buttonList.size(); i++) {
                final ButtonAttributes buttonAttributes = buttonList.get(i);

                // Inflated with the container as parent but not attached, so the container's
                // layout params apply while the addView calls below control the order.
                LinearLayout parentButtonBox = (LinearLayout) mInflater.inflate(R.layout.fullscreen_message_button, buttonContainer, false);
                View verticalDivider = mInflater.inflate(R.layout.vertical_divider, buttonContainer, false);

                // The label view is taken as the first child of the inflated button layout.
                TextView buttonBox = (TextView)parentButtonBox.getChildAt(0);
                buttonBox.setText(buttonAttributes.getLabel());
                buttonBox.setVisibility(View.VISIBLE);
                buttonBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the footer: report the action first, then publish the
                        // tracker key if one is set.
                        mListener.onClickFullScreenMessageButton(buttonAttributes.getAction());

                        if (null != buttonAttributes.getTrackerKey()) {
                            UsageTrackerKeys usageTrackKey = UsageTrackerKeys.valueOf(buttonAttributes.getTrackerKey());
                            if (usageTrackKey != null) {
                                usageTrackKey.publish();
                            }
                        }
                    }
                });

                buttonContainer.addView(parentButtonBox);
                // No divider follows the last button, so a single button gets no divider.
                if (i != buttonList.size() - 1) {
                    buttonContainer.addView(verticalDivider);
                }
            }
        }
    }

}
