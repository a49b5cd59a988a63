package com.paypal.android.telcel.onboarding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.WebViewActivity;
import com.paypal.android.telcel.common.fragment.AppExitDialogFragment;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.onboarding.fragment.OnboardingFormFragment;
import com.paypal.android.telcel.onboarding.fragment.OnboardingFormFragmentListener;
import com.paypal.android.telcel.onboarding.presentation.IOnboardingFormView;
import com.paypal.android.telcel.onboarding.presentation.OnboardingFormPresenter;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import java.util.List;

public class OnboardingFormActivity extends AbstractBaseActivity implements OnboardingFormFragmentListener, IOnboardingFormView {

    private IOnboardingFormPresenter presenter;
    private OnboardingFormActivityListener activityListener;

    @Override
    public void refreshOnboarding() {
        DeviceState.getInstance().wipeDeviceId();
        SharedPrefsUtils.switchUserSoftLogout(getActivity());
        SharedPrefsUtils.setValidPayPalAccessDone(getActivity(), true);
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, back shows an exit-confirmation dialog
        // instead of leaving. Otherwise normal back navigation applies.
        if (this.isTaskRoot()) {
            AppExitDialogFragment appExitFragment = new AppExitDialogFragment();
            appExitFragment.show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void guiShowCreateAccountFailedError(String errorTitle, String errorMessage) {
        // activityListener is set only in initViews(), so this needs onCreate to have accepted the
        // intent.
        activityListener.showCreateAccountFailedError(errorTitle, errorMessage);
    }

    @Override
    public void guiOnAddressReceived(OnboardingFieldValuesResult address) {
        activityListener.populateAddressFields(address);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All four checks must pass. The equals() calls are case-sensitive, so for example a
        // scheme of "paypal" is rejected.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && "onboarding".equals(intent.getData().getHost()) && "PayPal".equals(intent.getData().getScheme())) {
            // The extra defaults to true, so the stored onboarding model is cleared unless the
            // caller explicitly passes false.
            if (intent.getBooleanExtra("ONBOARDING_HIT_FROM_INSIDE_APP", true))
                AppHandles.getAppOnboardingModel(getApplicationContext()).clearModel();
            initViews();
        } else {
            // Logs action, host and scheme, using null for the last two when the intent has no
            // data URI, then closes the activity.
            Crashlytics.logException(new RuntimeException("Illegal Action/Host/Scheme:" + intent.getAction() + "/" + (intent.getData() == null ? null : intent.getData().getHost()) + "/" + (intent.getData() == null ? null : intent.getData().getScheme())));
            finish();
        }
    }

    @Override
    protected IOnboardingFormPresenter getPresenter() {
        if (presenter == null) {
            presenter = OnboardingFormPresenter.getInstance(this);
        }
        return presenter;
    }

    private void initViews() {
        setContentView(R.layout.activity_container);
        this.getToolBar().setNavigationIcon(R.drawable.icon_cancel_white);
        setCustomNavigationClickListener();
        // Tapping the toolbar's cancel icon shows the same exit dialog as back on a task-root
        // screen.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppExitDialogFragment appExitFragment = new AppExitDialogFragment();
                appExitFragment.show(getSupportFragmentManager(), null);
            }
        });

        // add the fragment to layout
        if (getSupportFragmentManager().findFragmentByTag(OnboardingFormFragment.class.getName()) == null) {
            // After recreation the fragment manager restores the fragment under its tag, so it is
            // reused rather than added twice. Both branches set activityListener.
            OnboardingFormFragment fragment = new OnboardingFormFragment();
            activityListener = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container_fragment, fragment, OnboardingFormFragment.class.getName()).commit();
        } else {
            activityListener = (OnboardingFormFragment) getSupportFragmentManager().findFragmentByTag(OnboardingFormFragment.class.getName());
        }
    }

    @Override
    public void onSubmit(List<MutableFieldItem> fields) {
        // Hands the submitted form fields to the presenter.
        presenter.presentSubmitForm(fields);
    }

    @Override
    public void showAgreementView(String URL, String Screentitle) {
        // Opens the agreement URL in WebViewActivity with the given title and the home icon shown.
        Intent intent = new Intent(OnboardingFormActivity.this, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", URL);
        intent.putExtra("WEBVIEW_TITLE", Screentitle);
        intent.putExtra("WEBVIEW_SHOW_HOME_ICON", true);
        startActivity(intent);
    }

    @Override
    public void getAddress(String zip) {
        // Sends the ZIP code to the presenter. The result comes back through guiOnAddressReceived.
        presenter.presentLookupAddress(zip);
    }
}
