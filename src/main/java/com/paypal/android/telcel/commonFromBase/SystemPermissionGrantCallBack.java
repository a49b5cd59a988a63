/*
 * Callback with one method for a granted permission and one for a refused one.
 */
package com.paypal.android.telcel.commonFromBase;

public interface SystemPermissionGrantCallBack {
    public void onPermissionGranted();

    public void onPermissionNotGranted();
}
