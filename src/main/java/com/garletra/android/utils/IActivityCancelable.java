/*
 * Callback contract for objects told that their activity was cancelled.
 */
package com.garletra.android.utils;

public interface IActivityCancelable {
    public void onActivityCancelled();
}
