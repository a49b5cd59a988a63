package com.paypal.android.foundation.presentationcore.utils.safeclick;

import android.view.View;

/**
 * Child classes should implement this interface to receive the call backs on the same thread as UI thread.
 */
public interface SafeClickListenerViewClicked  {

    /**
     * Performs click operation on the View object.
     * Implementing classes can use the view object to get more information and capture data.
     *
     * @param v the click event target object.
     */
    void onSafeClick(final View v);
}
