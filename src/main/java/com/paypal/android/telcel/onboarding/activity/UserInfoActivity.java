package com.paypal.android.telcel.onboarding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.WebViewActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.AppExitDialogFragment;
import com.paypal.android.telcel.home.activity.ActivityDatePickerFragment;
import com.paypal.android.telcel.onboarding.presentation.IUserInfoView;
import com.paypal.android.telcel.onboarding.presentation.UserInfoPresenter;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import java.util.Calendar;

public class UserInfoActivity extends AbstractBaseActivity implements AlertDialogBoxFragment.OnClickAlertBox, ActivityDatePickerFragment.CustomDatePickerListener, IUserInfoView {

    private IUserInfoView.IUserInfoPresenter presenter;
    private Calendar birthDate;

    private void initViews() {
        setContentView(R.layout.activity_user_info);
        showServiceAgreementText();
        setCustomToolbarNavIcon(R.drawable.icon_cancel_white);
        setCustomNavigationClickListener();

        final Button btPaypalUser = (Button) findViewById(R.id.user_info_yes_button);
        final Button btNoPaypalUser = (Button) findViewById(R.id.user_info_no_button);
        final EditText etUserDOB = (EditText) findViewById(R.id.userinfo_age_input);
        final CheckBox serviceAgreement = (CheckBox) findViewById(R.id.user_info_checkBox);
        serviceAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked && birthDate != null) {
                    serviceAgreement.setError(null);
                }
            }
        });
        final EditText etUserFirstName = (EditText) findViewById(R.id.userinfo_first_name_input);
        final EditText etUserLastName = (EditText) findViewById(R.id.userinfo_last_name_input);
        final EditText etEmailID = (EditText) findViewById(R.id.userinfo_email_input);
        btPaypalUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UsageTracker usageTracker;
                UsageData usageData = new UsageData();
                usageTracker = UsageTracker.getUsageTracker();
                usageTracker.trackWithKey("startinfoactivity:mainpage:withpaypalaccount", usageData);

                // save fingerprint status
                SharedPrefsUtils.setFingerPrintStaus(UserInfoActivity.this, true);

                if (validateFields()){
                    presenter.presentExistingPaypalAccountUser(etUserFirstName.getText().toString(),
                    etUserLastName.getText().toString(), etEmailID.getText().toString(),
                    birthDate.getTime());
                }
            }
        });
        btNoPaypalUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UsageTracker usageTracker;
                UsageData usageData = new UsageData();
                usageTracker = UsageTracker.getUsageTracker();
                usageTracker.trackWithKey("startinfoactivity:mainpage:nopaypalaccount", usageData);

                // save fingerprint status
                SharedPrefsUtils.setFingerPrintStaus(UserInfoActivity.this, false);

                if (validateFields()){
                    presenter.presentNewPaypalAccountUser(etUserFirstName.getText().toString(),
                    etUserLastName.getText().toString(), etEmailID.getText().toString(),
                    birthDate.getTime());
                }
            }
        });

        Button nextButton = (Button)findViewById(R.id.user_info_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()){
                    presenter.presentNewUnderAgeUser(etUserFirstName.getText().toString(),
                            etUserLastName.getText().toString(), etEmailID.getText().toString(),
                            birthDate.getTime());
                }
            }
        });

        etUserDOB.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    showBirthDatePicker();
            }
        });

        etUserDOB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    etUserDOB.setError(null);
                    showBirthDatePicker();
                }
                return true;
            }
        });

        ImageButton etUserDOBBtn = (ImageButton) findViewById(R.id.userinfo_age_arrow);
        etUserDOBBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBirthDatePicker();
            }
        });

    }

    private void hideKeyboard(Activity activity) {
        if (!(activity == null || activity.getWindow() == null)) {
            if (!(activity.getWindow().getDecorView() == null)) {
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    private boolean validateFields() {
        boolean cancel = true;
        UsageData usageData = new UsageData();
        EditText etUserFirstName = (EditText) findViewById(R.id.userinfo_first_name_input);
        EditText etUserLastName = (EditText) findViewById(R.id.userinfo_last_name_input);
        EditText etEmailID = (EditText) findViewById(R.id.userinfo_email_input);
        EditText etDob = (EditText) findViewById(R.id.userinfo_age_input);
        if (etUserFirstName.getText().toString().isEmpty()) {
            etUserFirstName.setError(getApplicationContext().getString(R.string.Error_Name_empty));
            usageData.put("error_field", "firstName");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }
        if (!etUserFirstName.getText().toString().matches("^([A-Za-z\\xAA\\xBA\\xC0-\\xD6\\xD8-\\xF6\\u00F8-\\u024F\\u02B0-\\u02DD\\u02E0-\\u02E4\\u0300-\\u0341\\u0357-\\u0361\\u1E00-\\u1EFF\\u2C60-\\u2C7F\\uFB00-\\uFB06\\u0020\\u0027\\u002D\\u002E'])*$")) {
            etUserFirstName.setError(getApplicationContext().getString(R.string.Error_Name_error));
            usageData.put("error_field", "firstName");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }

        if (etUserLastName.getText().toString().isEmpty()) {
            etUserLastName.setError(getApplicationContext().getString(R.string.Error_Name_empty));
            usageData.put("error_field", "lastName");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }
        if (!etUserLastName.getText().toString().matches("^([A-Za-z\\xAA\\xBA\\xC0-\\xD6\\xD8-\\xF6\\u00F8-\\u024F\\u02B0-\\u02DD\\u02E0-\\u02E4\\u0300-\\u0341\\u0357-\\u0361\\u1E00-\\u1EFF\\u2C60-\\u2C7F\\uFB00-\\uFB06\\u0020\\u0027\\u002D\\u002E'])*$")) {
            etUserLastName.setError(getApplicationContext().getString(R.string.Error_Name_error));
            usageData.put("error_field", "lastName");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }
        if (birthDate == null) {
            etDob.setError(getApplicationContext().getString(R.string.Error_Name_empty));
            usageData.put("error_field", "dob");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        } else if (birthDate.after(Calendar.getInstance())) {
            etDob.setError(getApplicationContext().getString(R.string.Error_futureDate));
            usageData.put("error_field", "dob");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }
        if (etEmailID.getText().toString().isEmpty()) {
            etEmailID.setError(getApplicationContext().getString(R.string.Error_Name_empty));
            usageData.put("error_field", "email");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmailID.getText().toString()).matches()) {
            etEmailID.setError(getApplicationContext().getString(R.string.Error_Email_Invalid));
            usageData.put("error_field", "email");
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:field:error", usageData);

            cancel = false;
        }

        if (birthDate != null) {
            CheckBox serviceAgreement = (CheckBox) findViewById(R.id.user_info_checkBox);
            Calendar eighteenYearsAgo = (Calendar) birthDate.clone();
            eighteenYearsAgo.add(Calendar.YEAR, 18);
            if(eighteenYearsAgo.before(Calendar.getInstance()) && !serviceAgreement.isChecked()) {
                serviceAgreement.setError(getApplicationContext().getString(R.string.Error_Accept_Service_Agreement));
                UsageData agreementData = new UsageData();
                UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:appServiceAgreement:error", agreementData);
                cancel = false;
            }

        }
        return cancel;
    }

    private void showServiceAgreementText(){
        TextView stmt = (TextView)findViewById(R.id.userinfo_agree_stmt);
        String generalizedName = "ACMEMOVIL";
        String nameCapitalized = generalizedName.substring(0, 1).toUpperCase() + generalizedName.substring((1)).toLowerCase();
        String link = "<a href='https://www.payments.example/mx/webapps/mpp/ua/carrierapp?locale.x=es_MX'>" + getString(R.string.AppOnboarding_appServiceLink) + "</a>";
        stmt.setText(Html.fromHtml(getString(R.string.AppOnboarding_appServiceText, link, nameCapitalized)));
        stmt.setLinkTextColor(ContextCompat.getColor(this, R.color.colorHyperLink));

        makeUrlSpansClickable(stmt);
    }

    private void makeUrlSpansClickable(TextView stmt) {
        stmt.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = stmt.getText();
        if (text instanceof Spannable){
            int end = text.length();
            Spannable spannableText = (Spannable) stmt.getText();
            URLSpan[] urlSpans = spannableText.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.clearSpans();
            AgreementLinkSpan urlSpan = null;
            for(URLSpan span : urlSpans){
                if("https://www.payments.example/mx/webapps/mpp/ua/carrierapp?locale.x=es_MX".equalsIgnoreCase(span.getURL())) {
                    urlSpan = new AgreementLinkSpan(span.getURL(), getString(R.string.AppOnboarding_appServiceLink));
                }

                ssb.setSpan(urlSpan,
                        spannableText.getSpanStart(span),
                        spannableText.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stmt.setText(ssb);
        }
    }

    // Shows the date picker, preset to the chosen birth date if there is one
    private void showBirthDatePicker() {
        int year = 0, month = 0, day = 0;
        if (birthDate != null) {
            year = birthDate.get(Calendar.YEAR);
            month = birthDate.get(Calendar.MONTH);
            day = birthDate.get(Calendar.DAY_OF_MONTH);
        }
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        DialogFragment dobListener = new ActivityDatePickerFragment();
        dobListener.setArguments(args);
        dobListener.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void populateSetDate(int year, int month, int dayOfMonth) {
        DateFormatter format = DateFormatter.getInstance();
        birthDate = Calendar.getInstance();
        birthDate.set(year, month, dayOfMonth);
        String dob = format.format(birthDate.getTime(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        EditText etDob = (EditText) findViewById(R.id.userinfo_age_input);
        etDob.setText(dob);
        //Show service agreement layout only for 18 or older, next button only for under 18
        Calendar eighteenYearsAgo = (Calendar) birthDate.clone();
        eighteenYearsAgo.add(Calendar.YEAR, 18);
        LinearLayout layout = (LinearLayout) findViewById(R.id.lyt_activity_user_info_service_agreement);
        Button next = (Button) findViewById(R.id.user_info_next_button);
        LinearLayout over18Layout = (LinearLayout) findViewById(R.id.user_info_over_18);
        if(eighteenYearsAgo.before(Calendar.getInstance())) {
            layout.setVisibility(View.VISIBLE);
            over18Layout.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            over18Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void guiStartUnder18SuccessActivity() {
        Intent under18SuccessIntent = new Intent(getApplicationContext(), Under18SuccessActivty.class);
        under18SuccessIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(under18SuccessIntent);
    }

    @Override
    protected boolean useNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage", new UsageData());
        initViews();
    }

    @Override
    protected void setCustomNavigationClickListener() {
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setCustomToolbarNavIcon(int resourceId) {
        super.setCustomToolbarNavIcon(resourceId);
    }

    class AgreementLinkSpan extends ClickableSpan {
        private String url;
        private String title;

        private AgreementLinkSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {

            UsageData appServiceUsageData = new UsageData();
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:mainpage:appServiceAgreement", appServiceUsageData);

            Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
            intent.putExtra("WEBVIEW_URL", url);
            intent.putExtra("WEBVIEW_TITLE", title);
            intent.putExtra("WEBVIEW_SHOW_HOME_ICON", true);
            startActivity(intent);
        }
    }

    @Override
    protected IUserInfoView.IUserInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = UserInfoPresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public void onPositiveClick() {
        // For finishing all the Activities in the current stack
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            AppExitDialogFragment cancel = new AppExitDialogFragment();
            cancel.show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
