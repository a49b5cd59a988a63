package com.paypal.android.foundation.presentation.fragment;

/**
 * Implemented by the activity hosting an account alert action fragment, which reports the user's
 * decision on the alert with the given doc id.
 */
public interface AccountActionAlertFragmentListener {
    void onClickApprove(String docId);

    void onClickDeny(String docId);

    void onClickCancel(String docId);
}
