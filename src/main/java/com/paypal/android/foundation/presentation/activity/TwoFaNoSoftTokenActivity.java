/*
 * Shows the screen for users without a soft token. On create it fills its container with the
 * no-soft-token fragment. When that fragment reports a register-phone request, it opens the
 * registration link from string resources in whatever app handles a view intent.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.fragment.TwoFaNoSoftTokenFragment;

public class TwoFaNoSoftTokenActivity extends FoundationPresentationActivity implements TwoFaNoSoftTokenFragment.TwoFANoSoftTokenFragmentListener {

    @Override
    public int getLayoutId() {
        return R.layout.twofa_no_soft_token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        TwoFaNoSoftTokenFragment fragment = TwoFaNoSoftTokenFragment.newInstance();
        // replace leaves this one fragment instance in the container once the transaction commits.
        fm.beginTransaction().replace(R.id.no_soft_token_fragment, fragment).commit();
    }

    @Override
    public void onRegisterPhone() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twofa_no_soft_token_register_link))));
    }
}
