/*
 * A parcelable description of a full-screen message: its title, message and two suggestion lines,
 * a footer button, a list of buttons, tracker keys and icon settings. A new instance shows the
 * icon and starts with an empty button list; the other fields stay null until set. writeToParcel
 * and the Parcel constructor handle the twelve fields in the same order, so a field added to one
 * has to be added at the same position in the other.
 */
package com.paypal.android.foundation.presentationcore.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class FullScreenMessageAttributes implements Parcelable {

    /**
     * True by default, from the public constructor.
     */
    private boolean mShouldShowIcon;
    private int mIconResourceId;
    /**
     * Set to true only by setIconResourceId; no setter clears it.
     */
    private boolean mOverrideDefaultIcon;

    @Nullable
    List<ButtonAttributes> mButtonAttributes;
    @Nullable
    private String mTitleLabel;
    @Nullable
    private String mMessageLabel;
    @Nullable
    private String mSuggestionLine1Label;
    @Nullable
    private String mSuggestionLine2Label;
    @Nullable
    private ButtonAttributes mFooterButtonAttributes;

    @Nullable
    private String mSuggestionLine1TrackerKey;
    @Nullable
    private String mSuggestionLine2TrackerKey;
    @Nullable
    private String mPageTrackerKey;

    @Nullable
    public String getTitleLabel() {
        return mTitleLabel;
    }

    public void setTitleLabel(@NonNull String titleLabel) {
        mTitleLabel = titleLabel;
    }

    @Nullable
    public String getMessageLabel() {
        return mMessageLabel;
    }

    public void setMessageLabel(@NonNull String messageLabel) {
        mMessageLabel = messageLabel;
    }

    @Nullable
    public String getSuggestionLine1Label() {
        return mSuggestionLine1Label;
    }

    public void setSuggestionLine1Label(@NonNull String suggestionLine1Label) {
        mSuggestionLine1Label = suggestionLine1Label;
    }

    @Nullable
    public String getSuggestionLine2Label() {
        return mSuggestionLine2Label;
    }

    public void setSuggestionLine2Label(@NonNull String suggestionLine2Label) {
        mSuggestionLine2Label = suggestionLine2Label;
    }

    @Nullable
    public ButtonAttributes getFooterButtonAttributes() {
        return mFooterButtonAttributes;
    }

    public void setFooterButtonAttributes(@Nullable ButtonAttributes footerButtonAttributes) {
        mFooterButtonAttributes = footerButtonAttributes;
    }

    @Nullable
    public String getSuggestionLine1TrackerKey() {
        return mSuggestionLine1TrackerKey;
    }

    public void setSuggestionLine1TrackerKey(@NonNull String suggestionLine1TrackerKey) {
        mSuggestionLine1TrackerKey = suggestionLine1TrackerKey;
    }

    @Nullable
    public String getSuggestionLine2TrackerKey() {
        return mSuggestionLine2TrackerKey;
    }

    public void setSuggestionLine2TrackerKey(@NonNull String suggestionLine2TrackerKey) {
        mSuggestionLine2TrackerKey = suggestionLine2TrackerKey;
    }

    @Nullable
    public String getPageTrackerKey() {
        return mPageTrackerKey;
    }

    public void setPageTrackerKey(@NonNull String pageTrackerKey) {
        mPageTrackerKey = pageTrackerKey;
    }

    @Nullable
    public List<ButtonAttributes> getButtonAttributes() {
        return mButtonAttributes;
    }

    public void setButtonAttributes(@NonNull List<ButtonAttributes> buttonAttributes) {
        mButtonAttributes = buttonAttributes;
    }

    public boolean shouldShowIcon() {
        return mShouldShowIcon;
    }

    public void setShouldShowIcon(boolean shouldShowIcon) {
        mShouldShowIcon = shouldShowIcon;
    }

    public boolean isOverrideDefaultIcon() {
        return mOverrideDefaultIcon;
    }

    public int getIconResourceId() {
        return mIconResourceId;
    }

    /**
     * Choosing a resource id also marks the default icon as overridden.
     */
    public void setIconResourceId(int resourceId) {
        mIconResourceId = resourceId;
        mOverrideDefaultIcon = true;
    }

    /**
     * Unparcels in the same sequence as writeToParcel: strings, footer, tracker keys, button list,
     * two booleans, then icon id.
     */
    private FullScreenMessageAttributes(Parcel in) {
        mTitleLabel = in.readString();
        mMessageLabel = in.readString();
        mSuggestionLine1Label = in.readString();
        mSuggestionLine2Label = in.readString();
        // A null footer written by writeParcelable comes back as null.
        mFooterButtonAttributes = in.readParcelable(ButtonAttributes.class.getClassLoader());
        mSuggestionLine1TrackerKey = in.readString();
        mSuggestionLine2TrackerKey = in.readString();
        mPageTrackerKey = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        mButtonAttributes = in.createTypedArrayList(ButtonAttributes.CREATOR);
        // Booleans travel as single bytes, with any non-zero value read as true.
        mShouldShowIcon = in.readByte() != 0;
        mOverrideDefaultIcon = in.readByte() != 0;
        mIconResourceId = in.readInt();
    }

    public FullScreenMessageAttributes() {

        mShouldShowIcon = true;
        mButtonAttributes = Collections.emptyList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitleLabel);
        dest.writeString(mMessageLabel);
        dest.writeString(mSuggestionLine1Label);
        dest.writeString(mSuggestionLine2Label);
        dest.writeParcelable(mFooterButtonAttributes, flags);
        dest.writeString(mSuggestionLine1TrackerKey);
        dest.writeString(mSuggestionLine2TrackerKey);
        dest.writeString(mPageTrackerKey);
        // Writes the buttons with each element's own writeToParcel, which matches
        // createTypedArrayList and ButtonAttributes.CREATOR on the read side.
        dest.writeTypedList(mButtonAttributes);
        dest.writeByte((byte) (mShouldShowIcon ? 1 : 0));
        dest.writeByte((byte) (mOverrideDefaultIcon ? 1 : 0));
        dest.writeInt(mIconResourceId);
    }

    /**
     * The key under which these attributes are stored.
     */
    public static final String KEY = "FullScreenMessageAttributes";

    public static final Parcelable.Creator<FullScreenMessageAttributes> CREATOR
            = new Parcelable.Creator<FullScreenMessageAttributes>() {

        @Override
        public FullScreenMessageAttributes createFromParcel(Parcel in) {
            return new FullScreenMessageAttributes(in);
        }

        @Override
        public FullScreenMessageAttributes[] newArray(int size) {
            return new FullScreenMessageAttributes[size];
        }
    };

}
