package com.paypal.android.telcel.commonFromBase.orchestrators;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.utils.UIUtilsFromBase;

/**
 * Gives the signed-in user's profile and keeps a profile picture the user has just cropped, so it
 * can be shown before the uploaded photo comes back in the profile.
 */
public class ProfileOrchestrator {

    private Bitmap newlyUpdatedProfileImage;

    /**
     * The profile last retrieved by the foundation account operations, or null.
     */
    public AccountProfile getAccountProfile() {
        return AccountInfo.getInstance().getAccountProfile();
    }

    public synchronized boolean isProfileImageNewlyUpdated() {
        return newlyUpdatedProfileImage != null;
    }

    public synchronized void saveNewlyUpdatedProfileImage(Context context, Bitmap bitmap) {
        newlyUpdatedProfileImage = bitmap;
    }

    /**
     * Shows the saved picture as a circle, like the profile photos loaded from their URL.
     */
    public synchronized void loadNewlyUpdatedProfileImageIntoImageView(Context context, ImageView imageView) {
        if (newlyUpdatedProfileImage != null && imageView != null) {
            imageView.setImageBitmap(UIUtilsFromBase.generateCircleBitmap(newlyUpdatedProfileImage));
        }
    }

    public synchronized void clear() {
        newlyUpdatedProfileImage = null;
    }
}
