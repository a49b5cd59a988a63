package com.paypal.android.telcel.onboarding.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.onboarding.model.FieldValue;
import com.paypal.android.foundation.onboarding.model.FieldValuesGroup;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.valueobject.OnboardingOption;
import com.paypal.android.telcel.home.activity.ActivityDatePickerFragment;
import com.paypal.android.telcel.onboarding.activity.OnboardingFormActivity;
import com.paypal.android.telcel.onboarding.common.AppOnboardingModel;
import com.paypal.android.telcel.onboarding.common.StateArrayAdapter;
import com.paypal.android.telcel.utils.DateUtils;
import com.paypal.android.telcel.utils.MaskedEditText;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.android.telcel.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class OnboardingFormFragment extends Fragment implements ActivityDatePickerFragment.CustomDatePickerListener, OnboardingFormFragmentListener.OnboardingFormActivityListener {

    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedDay = 0;
    private String dateOfBirthValue;
    private String selectedStateValue;
    private OnboardingFormFragmentListener listener;
    private MaskedEditText postalCodeField;
    private TextInputLayout postalCodeLayout;
    boolean zipValid;

    class AgreementSpan extends ClickableSpan {
        private String url;
        private String title;

        AgreementSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            listener.showAgreementView(url, title);
        }
    }

    private void showDatePicker(View v, int year, int month, int day) {


        Log.i("date", "Clicked: " + year);

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putBoolean("custom_listener", true);

        ActivityDatePickerFragment dialog = new ActivityDatePickerFragment();
        dialog.setListener(this);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "datePicker");

    }

    private void applyAgreementLinks(TextView tv) {

        tv.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = tv.getText();
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            AgreementSpan span = null;
            for (URLSpan url : urls)
            {
                // got user agreement
                if("https://www.legal.example/mx/webapps/mpp/ua/useragreement-full?locale.x=es_MX".equalsIgnoreCase(url.getURL())) {
                    span = new AgreementSpan(url.getURL(), getString(R.string.Registration_UserAgreement));

                }
                // got privacy policy
                else if("https://www.legal.example/mx/webapps/mpp/ua/privacy-full?locale.x=es_MX".equalsIgnoreCase(url.getURL())) {
                    span = new AgreementSpan(url.getURL(), getString(R.string.Registration_PrivacyPolicy));
                }
                // got terms and conditions
                else if ("https://www.legal.example/mx/webapps/mpp/ua/legalhub-full?locale.x=es_MX".equalsIgnoreCase(url.getURL())){
                    span = new AgreementSpan(url.getURL(), getString(R.string.Registration_TermsConditions));

                }

                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }
    private void prefillFromModel() {
        AppOnboardingModel app = AppHandles.getAppOnboardingModel(getActivity().getApplicationContext());

        if (app.isValueSet() && getView() != null ) {
            EditText firstNameField, lastNameField, emailField, dob;
            firstNameField = (EditText) getView().findViewById(R.id.AppOnboarding_firstName);
            lastNameField = (EditText) getView().findViewById(R.id.AppOnboarding_lastName);

            emailField = (EditText) getView().findViewById(R.id.AppOnboarding_email);
            dob = (EditText) getView().findViewById(R.id.AppOnboarding_dateOfBirth);

            if (app.getFirstName() != null) {
                firstNameField.setText(app.getFirstName());
                firstNameField.setVisibility(View.GONE);
            }
            if (app.getLastName() != null) {
                lastNameField.setText(app.getLastName());
                lastNameField.setVisibility(View.GONE);
            }
            emailField.setText(app.getEmail());

            Date dobDate = app.getDob();
            if (dobDate != null) {
                dateOfBirthValue = DateUtils.getFormattedDate(dobDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dobDate);
                updateDateOfBirth(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH) + 1),calendar.get(Calendar.DAY_OF_MONTH));
                if (dateOfBirthValue.length() > 1) {
                    dob.setText(DateUtils.getFormattedDate(dobDate, "yyyy-MM-dd"));
                    dob.setVisibility(View.GONE);
                }
            }
        }
    }

    // validates if all the items matches the condition
    private boolean validateAndSubmit()
    {
        if(validateForm())
        {
            Log.e("Onboarding", "All validation success");
            submitForm();
            return true;
        }
        return false;
    }

    // inserted all values from the form to a model and submit the data
    private void submitForm()
    {

        if (getView() != null) {
            EditText firstNameField, lastNameField, emailField, passwordField, lineOneField, lineTwoField, cityField;
            firstNameField = (EditText) getView().findViewById(R.id.AppOnboarding_firstName);
            lastNameField = (EditText) getView().findViewById(R.id.AppOnboarding_lastName);
            emailField = (EditText) getView().findViewById(R.id.AppOnboarding_email);
            passwordField = (EditText) getView().findViewById(R.id.PPOnboarding_password);
            lineOneField = (EditText) getView().findViewById(R.id.PPOnboarding_lineOne);
            lineTwoField = (EditText) getView().findViewById(R.id.PPOnboarding_lineTwo);
            cityField = (EditText) getView().findViewById(R.id.PPOnboarding_city);

            List<MutableFieldItem> items = new ArrayList<>();

            items.add(new MutableFieldItem("legalName.firstName", firstNameField.getText().toString()));
            items.add(new MutableFieldItem("legalName.lastName", lastNameField.getText().toString()));
            items.add(new MutableFieldItem("credentials.email", emailField.getText().toString()));
            items.add(new MutableFieldItem("credentials.password", passwordField.getText().toString()));
            String nationality = "CARRIER_ONE".equals("CARRIER_ONE") ? "MX" : "BR";
            items.add(new MutableFieldItem("nationality", nationality));
            items.add(new MutableFieldItem("dateOfBirth", dateOfBirthValue));

            if ("CARRIER_ONE".equals("CARRIER_TWO"))
            {
                EditText lineOneAdditionalField = (EditText) getView().findViewById(R.id.PPOnboarding_lineOneAdditional);
                items.add(new MutableFieldItem("homeAddress.addressLine1", lineOneField.getText().toString() + "," + lineOneAdditionalField.getText().toString()));
            }
            else {
                items.add(new MutableFieldItem("homeAddress.addressLine1", lineOneField.getText().toString()));
            }
            if ("CARRIER_ONE".equals("CARRIER_TWO")) {
                if (lineTwoField.getText() != null) {
                    items.add(new MutableFieldItem("homeAddress.addressLine2", lineTwoField.getText().toString()));
                }
            } else{
                items.add(new MutableFieldItem("homeAddress.addressLine2", lineTwoField.getText().toString()));
            }
            items.add(new MutableFieldItem("homeAddress.city", cityField.getText().toString()));

            items.add(new MutableFieldItem("homeAddress.state", selectedStateValue));

            MaskedEditText postalCodeField, mobilePhoneField;
            postalCodeField = (MaskedEditText) getView().findViewById(R.id.PPOnboarding_postalCode);
            mobilePhoneField = (MaskedEditText) getView().findViewById(R.id.PPOnboarding_mobilePhone);
            String zip = postalCodeField.getText().toString().replaceAll("[^\\d]", "");
            items.add(new MutableFieldItem("homeAddress.zipCode", zip));
            String phone = mobilePhoneField.getText().toString().replaceAll("[^\\d]", "");
            items.add(new MutableFieldItem("primaryPhone", phone));

            if ("CARRIER_ONE".equals("CARRIER_TWO")) {
                EditText taxIdField = (EditText) getView().findViewById(R.id.PPOnboarding_taxID);
                String taxId = taxIdField.getText().toString().replaceAll("[^\\d]", "");
                items.add(new MutableFieldItem("taxIdentifier", taxId));
            }

            SharedPrefsUtils.setOnboardingPhoneNumber(getActivity(), phone);
            Button createAccountButton = (Button) getView().findViewById(R.id.PPOnboarding_createAccountButton);
            createAccountButton.setEnabled(false);

            listener.onSubmit(items);

        }
    }

    private boolean validateForm() {

        if (getView() == null)
            return false;

        EditText emailField, passwordField, confirmPasswordField;
        emailField = (EditText) getView().findViewById(R.id.AppOnboarding_email);
        passwordField = (EditText) getView().findViewById(R.id.PPOnboarding_password);
        confirmPasswordField = (EditText) getView().findViewById(R.id.PPOnboarding_confirmPassword);

        if (!validateAgreement()) {
            return false;
        } else if (!validateAllFields()){
            return false;
        } else if (!validateEmail()) {
            emailField.requestFocus();
            emailField.setError(getResources().getString(R.string.Error_Email_Invalid));
            return false;
        }else if (!validatePassword()) {
            passwordField.requestFocus();
            return false;
        } else {
            TextInputLayout confirmPasswordLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_confirmPassword_holder);
            if (validatePasswordMatch()) {
                confirmPasswordField.requestFocus();
                confirmPasswordLayout.setError(getResources().getString(R.string.Error_PasswordDontMatch));
                return false;
            } else {
                return true;
            }
        }
    }

    // when user not checked the agreement check box
    private boolean validateAgreement() {

        if (getView() == null)
            return false;

        CheckBox agreementCheckBox = (CheckBox)getView().findViewById(R.id.PPOnboarding_agreementMessage);
        if (agreementCheckBox.isChecked())
        {
            agreementCheckBox.setError(null);
            return true;
        } else{
            agreementCheckBox.requestFocus();
            agreementCheckBox.setError(getActivity().getString(R.string.Error_Name_empty));
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:appServiceAgreement:error", new UsageData());
            return false;
        }

    }

    // validation for password and confirm password; returns true when they don't match
    private boolean validatePasswordMatch() {

        if (getView() == null)
            return true;

        EditText password, confirmPassword;
        password = (EditText) getView().findViewById(R.id.PPOnboarding_password);
        confirmPassword = (EditText) getView().findViewById(R.id.PPOnboarding_confirmPassword);
        TextInputLayout confirmPasswordHolder = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_confirmPassword_holder);
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            TextInputLayout confirmPasswordHolder2 = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_confirmPassword_holder);
            confirmPasswordHolder2.setErrorEnabled(true);
            confirmPasswordHolder2.setError(getResources().getString(R.string.Error_PasswordDontMatch));
            UsageData data = new UsageData();
            data.put("error_field", "password");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
            return true;
        } else{
            confirmPasswordHolder.setErrorEnabled(false);
            confirmPasswordHolder.setError(null);
            return false;
        }

    }

    // validating of all the field weather it's empty or not and display the error msg
    private boolean validateAllFields()
    {

        if (getView() == null)
            return false;

        EditText firstNameField = (EditText) getView().findViewById(R.id.AppOnboarding_firstName);
        EditText lastNameField = (EditText) getView().findViewById(R.id.AppOnboarding_lastName);
        EditText emailField = (EditText) getView().findViewById(R.id.AppOnboarding_email);
        EditText passwordField = (EditText) getView().findViewById(R.id.PPOnboarding_password);
        EditText confirmPasswordField = (EditText) getView().findViewById(R.id.PPOnboarding_confirmPassword);
        EditText dateOfBirth = (EditText) getView().findViewById(R.id.AppOnboarding_dateOfBirth);
        EditText lineOneField = (EditText) getView().findViewById(R.id.PPOnboarding_lineOne);
        EditText lineTwoField = (EditText) getView().findViewById(R.id.PPOnboarding_lineTwo);
        EditText cityField = (EditText) getView().findViewById(R.id.PPOnboarding_city);

        TextInputLayout firstNameFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_firstName_holder);
        TextInputLayout lastNameFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_lastName_holder);
        TextInputLayout passwordFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_password_holder);
        TextInputLayout confirmPasswordFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_confirmPassword_holder);
        TextInputLayout lineOneFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_lineOne_holder);
        TextInputLayout lineTwoFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_lineTwo_holder);
        TextInputLayout cityFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_city_holder);
        TextInputLayout postalCodeFieldlayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_postalCode_holder);
        TextInputLayout mobilePhone = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_mobilePhone_holder);
        TextInputLayout dateOfBirthLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_dateOfBirth_holder);
        UsageData data = new UsageData();

        boolean firstNameValid = validateName(firstNameField, firstNameFieldlayout), errorViewInitiated = false;

        if (!firstNameValid) {
            firstNameField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "firstname");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean lastNameValid = firstNameValid && validateName(lastNameField, lastNameFieldlayout);
        if (!lastNameValid && !errorViewInitiated) {
            lastNameField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "lastname");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean emailValid = lastNameValid && validateEmail();
        if (!emailValid && !errorViewInitiated) {
            emailField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "email");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean passwordValid = emailValid && validateRequired(passwordField, passwordFieldlayout);
        if (!passwordValid && !errorViewInitiated) {
            passwordField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "password");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean confirmPasswordValid = passwordValid && validateRequired(confirmPasswordField, confirmPasswordFieldlayout);
        if (!confirmPasswordValid && !errorViewInitiated) {
            confirmPasswordField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "confirmpassword");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean lineOneValid = confirmPasswordValid && validateRequired(lineOneField, lineOneFieldlayout);
        if (!lineOneValid && !errorViewInitiated) {
            lineOneField.requestFocus();
            errorViewInitiated = true;
        }

        if ("CARRIER_ONE".equals("CARRIER_TWO")) {
            EditText lineTwoAdditionalField = (EditText) getView().findViewById(R.id.PPOnboarding_lineOneAdditional);
            TextInputLayout lineOneAdditionalLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_lineOneAdditional_holder);
            lineOneValid = lineOneValid && validateRequired(lineTwoAdditionalField, lineOneAdditionalLayout);
            if (!lineOneValid && !errorViewInitiated) {
                lineTwoAdditionalField.requestFocus();
                errorViewInitiated = true;
            }
        }

        if ("CARRIER_ONE".equals("CARRIER_ONE")) {
            lineOneValid = lineOneValid && validateRequired(lineTwoField, lineTwoFieldlayout);
            if (!lineOneValid && !errorViewInitiated) {
                lineTwoField.requestFocus();
                errorViewInitiated = true;
            }
        }

        postalCodeField = (MaskedEditText) getView().findViewById(R.id.PPOnboarding_postalCode);
        boolean postalCodeValid = lineOneValid && validatePostalCode(postalCodeField, postalCodeFieldlayout);
        if (!postalCodeValid && !errorViewInitiated)
        {
            postalCodeField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "zip");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        postalCodeValid = postalCodeValid && validateRequired(postalCodeField, postalCodeFieldlayout);
        if (!postalCodeValid && !errorViewInitiated)
        {
            postalCodeField.requestFocus();
            errorViewInitiated = true;
        }

        boolean cityValid = postalCodeValid && validateRequired(cityField, cityFieldlayout);
        if (!cityValid && !errorViewInitiated) {
            cityField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "city");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean stateValid = cityValid && validateState();
        if (!stateValid && !errorViewInitiated) {
            Spinner stateSpinner = (Spinner) getView().findViewById(R.id.PPOnboarding_state);
            stateSpinner.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "state");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        if ("CARRIER_ONE".equals("CARRIER_TWO")) {
            EditText taxIdField = (EditText) getView().findViewById(R.id.PPOnboarding_taxID);
            TextInputLayout taxIdFieldLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_lineOne_taxId);
            stateValid = stateValid && validateDigitsRequired(taxIdField, taxIdFieldLayout);
            if (!stateValid && !errorViewInitiated) {
                taxIdField.requestFocus();
                errorViewInitiated = true;
                data.put("error_field", "taxid");
                UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
            }
        }

        MaskedEditText mobilePhoneField = (MaskedEditText) getView().findViewById(R.id.PPOnboarding_mobilePhone);
        boolean validPhone = stateValid && validatePhoneNumber(mobilePhoneField, mobilePhone);
        if (!validPhone && !errorViewInitiated) {
            mobilePhoneField.requestFocus();
            errorViewInitiated = true;
            data.put("error_field", "phone");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }

        boolean dateOfBirthValid = validPhone && validateRequired(dateOfBirth, dateOfBirthLayout);
        if (!dateOfBirthValid && !errorViewInitiated) {
            dateOfBirth.requestFocus();
            data.put("error_field", "dob");
            UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:field:error", data);
        }
        return dateOfBirthValid;
    }

    // validate the state for selected position
    private boolean validateState()
    {
        Spinner stateSpinner = (Spinner) getView().findViewById(R.id.PPOnboarding_state);
        if (stateSpinner.getSelectedItemPosition() == 0) {
            StateArrayAdapter adapter = (StateArrayAdapter) stateSpinner.getAdapter();
            adapter.setErrorFlag(true);
            adapter.notifyDataSetChanged();
            return false;
        } else{
            StateArrayAdapter adapter = (StateArrayAdapter) stateSpinner.getAdapter();
            adapter.setErrorFlag(false);
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    // validate the Postal code
    private boolean validatePostalCode(EditText mobileNumber, TextInputLayout textInputLayout) {

        boolean valid = true;

        String inputNumber = mobileNumber.getText().toString();
        inputNumber = inputNumber.replaceAll("[^\\d]", "");

        if (inputNumber != null && inputNumber.matches("^\\d{5}$")) {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getResources().getString(R.string.Error_Name_empty));
            valid = false;
        }
        return valid;
    }

    // validate the Name (first name and last name)
    private boolean validateName(EditText editText, TextInputLayout textInputLayout) {

        boolean valid = true;

        if (editText.getText() != null && !editText.getText().toString().isEmpty()
                && editText.getText().toString().matches("^([A-Za-z\\xAA\\xBA\\xC0-\\xD6\\xD8-\\xF6\\u00F8-\\u024F\\u02B0-\\u02DD\\u02E0-\\u02E4\\u0300-\\u0341\\u0357-\\u0361\\u1E00-\\u1EFF\\u2C60-\\u2C7F\\uFB00-\\uFB06\\u0020\\u0027\\u002D\\u002E'])*$")) {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getResources().getString(R.string.Error_Name_empty));
            valid = false;
        }

        return valid;
    }

    // Validating the input field weather it's empty or not
    private boolean validateRequired(EditText editText, TextInputLayout textInputLayout) {

        boolean valid = false;

        if (editText.getText().toString().isEmpty()) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(R.string.Error_Name_empty));
        } else {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            valid = true;
        }


        return valid;
    }

    // validating that the input contains at least one digit
    private boolean validateDigitsRequired(EditText editText, TextInputLayout textInputLayout) {

        boolean valid = false;

        if (editText.getText().toString().replaceAll("[^\\d]", "").isEmpty()) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(R.string.Error_Name_empty));
        } else {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
            valid = true;
        }


        return valid;
    }

    // validate the mobile phone number
    private boolean validatePhoneNumber(EditText mobilePhone, TextInputLayout textInputLayout) {

        boolean valid = false;

        if(mobilePhone.getText().toString().replaceAll("[^\\d]","").isEmpty()) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(R.string.Error_Name_empty));
        }else{
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
            valid = true;
        }
        return valid;
    }

    // validate password
    private boolean validatePassword() {
        if (getView() == null)
            return false;

        EditText passwordField = (EditText) getView().findViewById(R.id.PPOnboarding_password);
        String passwordErrorMsg = TextUtils.passwordValidation(getActivity(), passwordField.getText().toString());
        TextInputLayout textInputLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_password_holder);
        if(!passwordErrorMsg.isEmpty()){
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(passwordErrorMsg);
            return false;
        } else{
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
            return true;
        }
    }

    // validate email
    private boolean validateEmail() {
        if (getView() == null)
            return false;

        EditText emailField = (EditText) getView().findViewById(R.id.AppOnboarding_email);
        boolean result = Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches();
        TextInputLayout textInputLayout = (TextInputLayout) getView().findViewById(R.id.AppOnboarding_email_holder);
        if (!result){
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getActivity().getApplicationContext().getString(R.string.Error_Email_Invalid));
        } else{
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage", new UsageData());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_onboarding, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //textInputLayouts
        final TextInputLayout firstNameLayout, lastNameLayout, passwordLayout, confirmPasswordLayout, emailLayout,
                lineOneLayout, lineTwoLayout, cityLayout, mobilePhoneLayout, dateOfBirthLayout;
        firstNameLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_firstName_holder);
        lastNameLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_lastName_holder);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_password_holder);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_confirmPassword_holder);
        emailLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_email_holder);
        lineOneLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_lineOne_holder);
        lineTwoLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_lineTwo_holder);
        cityLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_city_holder);
        postalCodeLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_postalCode_holder);
        mobilePhoneLayout  = (TextInputLayout) view.findViewById(R.id.AppOnboarding_mobilePhone_holder);
        dateOfBirthLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_dateOfBirth_holder);


        // Setting Agreement TextView with style
        TextView agreementMessage = (TextView) view.findViewById(R.id.PPOnboarding_agreementText);

        String USER_AGREEMENT = "<a href='https://www.legal.example/mx/webapps/mpp/ua/useragreement-full?locale.x=es_MX'>" + getString(R.string.Registration_UserAgreement) + "</a>";
        String PRIVACY_POLICY = "<a href='https://www.legal.example/mx/webapps/mpp/ua/privacy-full?locale.x=es_MX'>" + getString(R.string.Registration_PrivacyPolicy) + "</a>";
        if ("CARRIER_ONE".equals("CARRIER_TWO")) {
            String TERMS_AND_CONDITION =  "<a href='https://www.legal.example/mx/webapps/mpp/ua/legalhub-full?locale.x=es_MX'>" + getString(R.string.Registration_TermsConditions) + "</a>";
            agreementMessage.setText(Html.fromHtml(getString(R.string.PPOnboarding_agreementMessage3, USER_AGREEMENT, PRIVACY_POLICY, TERMS_AND_CONDITION)));
        }else
        {
            agreementMessage.setText(Html.fromHtml(getString(R.string.PPOnboarding_agreementMessage2, USER_AGREEMENT, PRIVACY_POLICY)));
        }

        agreementMessage.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.colorHyperLink));

        applyAgreementLinks(agreementMessage);
        // Find Views
        final TextView showPasswordIcon = (TextView) view.findViewById(R.id.PPOnboarding_showPassword);
        final EditText firstNameField = (EditText) view.findViewById(R.id.AppOnboarding_firstName);
        final EditText lastNameField = (EditText) view.findViewById(R.id.AppOnboarding_lastName);
        final EditText emailField = (EditText) view.findViewById(R.id.AppOnboarding_email);
        final EditText passwordField = (EditText) view.findViewById(R.id.PPOnboarding_password);
        final EditText confirmPasswordField = (EditText) view.findViewById(R.id.PPOnboarding_confirmPassword);
        final EditText dateOfBirth = (EditText) view.findViewById(R.id.AppOnboarding_dateOfBirth);
        final EditText lineOneField = (EditText) view.findViewById(R.id.PPOnboarding_lineOne);
        final EditText lineTwoField = (EditText) view.findViewById(R.id.PPOnboarding_lineTwo);
        final EditText cityField = (EditText) view.findViewById(R.id.PPOnboarding_city);


        firstNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    firstNameField.setError(null);
                    validateName(firstNameField,firstNameLayout);

                } else{
                    firstNameField.setError(null);
                    firstNameLayout.setErrorEnabled(false);
                    firstNameLayout.setError(null);
                }
            }
        });

        // validating the text field.
        lastNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateName(lastNameField, lastNameLayout);
                } else{
                    lastNameLayout.setError(null);
                    lastNameLayout.setErrorEnabled(false);
                    lastNameField.setError(null);
                }
            }
        });

        // validating the text field.
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateEmail();
                } else{
                    emailField.setError(null);
                    emailLayout.setErrorEnabled(false);
                    emailLayout.setError(null);
                }

            }

        });

        // validating the text field.
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validatePassword();
                } else{
                    passwordField.setError(null);
                    passwordLayout.setErrorEnabled(false);
                    passwordLayout.setError(null);
                }

            }
        });

        // validating the text field.
        confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validatePasswordMatch();
                } else{
                    confirmPasswordField.setError(null);
                    confirmPasswordLayout.setErrorEnabled(false);
                    confirmPasswordLayout.setError(null);
                }
            }
        });

        // validating the text field.
        dateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequired(dateOfBirth, dateOfBirthLayout);

                } else{
                    dateOfBirthLayout.setError(null);
                    dateOfBirthLayout.setErrorEnabled(false);
                    dateOfBirth.setError(null);
                }
            }
        });

        // validating the text field.
        lineOneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequired(lineOneField, lineOneLayout);
                } else{
                    lineOneLayout.setError(null);
                    lineOneLayout.setErrorEnabled(false);
                    lineOneField.setError(null);
                }
            }
        });

        // validating the text field.
        if ("CARRIER_ONE".equals("CARRIER_TWO")){

            final EditText lineOneAdditionalField = (EditText) view.findViewById(R.id.PPOnboarding_lineOneAdditional);
            final TextInputLayout lineOneAdditionalLayout = (TextInputLayout) view.findViewById(R.id.AppOnboarding_lineOneAdditional_holder);
            lineOneAdditionalField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        validateRequired(lineOneAdditionalField,lineOneAdditionalLayout);
                    } else{
                        lineOneAdditionalLayout.setError(null);
                        lineOneAdditionalLayout.setErrorEnabled(false);
                        lineOneAdditionalField.setError(null);
                    }
                }
            });
        }

        // validating the text field.
        lineTwoField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if("CARRIER_ONE".equals("CARRIER_ONE")) {
                    if (!hasFocus) {
                        validateRequired(lineTwoField, lineTwoLayout);
                    } else{
                        lineTwoLayout.setError(null);
                        lineTwoLayout.setErrorEnabled(false);
                        lineTwoField.setError(null);
                    }
                }
            }
        });

        // validating the text field.
        cityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequired(cityField, cityLayout);
                } else{
                    cityLayout.setError(null);
                    cityLayout.setErrorEnabled(false);
                    cityField.setError(null);
                }
            }
        });

        // validating the text field.
        final MaskedEditText postalCodeField = ((MaskedEditText)view.findViewById(R.id.PPOnboarding_postalCode));
        postalCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                zipValid = false;
                if (!hasFocus) {
                    zipValid = validatePostalCode(postalCodeField,postalCodeLayout);
                } else{
                    postalCodeLayout.setError(null);
                    postalCodeLayout.setErrorEnabled(false);
                    postalCodeField.setError(null);
                }
            }
        });

        postalCodeField.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                if (postalCodeField.getText(true).length() == 9 && "CARRIER_ONE".equals("CARRIER_TWO")) {
                    listener = (OnboardingFormActivity) getActivity();
                    listener.getAddress(postalCodeField.getText().toString());
                }
            }
        });

        // validating the text field.
        final MaskedEditText mobilePhoneField = ((MaskedEditText)view.findViewById(R.id.PPOnboarding_mobilePhone));
        mobilePhoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequired(mobilePhoneField, mobilePhoneLayout);
                } else{
                    mobilePhoneLayout.setError(null);
                    mobilePhoneLayout.setErrorEnabled(false);
                    mobilePhoneField.setError(null);
                }
            }
        });


        final Spinner stateSpinner = (Spinner) view.findViewById(R.id.PPOnboarding_state);
        stateSpinner.setFocusable(true);
        stateSpinner.setFocusableInTouchMode(true);
        final Button createAccountButton = (Button) view.findViewById(R.id.PPOnboarding_createAccountButton);
        final CheckBox agreementCheckBox = (CheckBox)view.findViewById(R.id.PPOnboarding_agreementMessage);
        if ("CARRIER_ONE".equals("CARRIER_TWO")) {
            EditText taxIdField = (EditText) view.findViewById(R.id.PPOnboarding_taxID);
            taxIdField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                }
            });
        }
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    agreementCheckBox.setError(null);
                }
            }
        });

        dateOfBirth.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dateOfBirth.setError(null);
                    showDatePicker(v,selectedYear,selectedMonth,selectedDay);
                }
                return true;
            }
        });



        //DOB and Name-prefill from Model
        prefillFromModel();

        // click action on password
        showPasswordIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordField.setTransformationMethod(null);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    passwordField.setTransformationMethod(new PasswordTransformationMethod());
                }
                return true;
            }
        });


        // click action on Create account button
        createAccountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:continue", new UsageData());
                AppOnboardingModel app = AppHandles.getAppOnboardingModel(getActivity().getApplicationContext());
                if(app.getFirstName()==null) {
                    Log.d("src", "factoryReset=========");
                    listener.refreshOnboarding();
                    validateAndSubmit();
                } else{
                    validateAndSubmit();
                }

            }

        });

        // Get String of state from resource file
        Gson gson = new Gson();
        OnboardingOption[] onboardingStates = gson.fromJson(TextUtils.getStringFromResources(getContext(),R.raw.onboarding_states),
                OnboardingOption[].class);
        List<OnboardingOption> stateList = new LinkedList<>(Arrays.asList(onboardingStates));

        // Add select state items in the first section of the array
        OnboardingOption option = new OnboardingOption(getString(R.string.Select_State), getString(R.string.Select_State));
        stateList.add(0,option);

        StateArrayAdapter stateAdapter = new StateArrayAdapter(getActivity(), stateList);
        stateSpinner.setSelection(0);
        stateSpinner.setAdapter(stateAdapter);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position !=0) {
                    OnboardingOption value = (OnboardingOption) parent.getItemAtPosition(position);
                    selectedStateValue = value.getValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    // setting the selected date of birth and showing it in the date of birth field
    @Override
    public void populateSetDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        DateFormatter formatter = DateFormatter.getInstance();
        String date = formatter.format(calendar.getTime(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        if(getView()!=null){

            EditText dob = (EditText)getView().findViewById(R.id.AppOnboarding_dateOfBirth);

            dob.setText(date);
            updateDateOfBirth(year,month + 1,day);
        }
    }

    private void updateDateOfBirth(int year, int month, int day) {
        dateOfBirthValue =  year + "-" +
                String.format(Locale.US, "%02d", month) + "-" +
                String.format(Locale.US, "%02d", day) + "T00:00:00.000Z";
    }

    @Override
    public void showCreateAccountFailedError(String title, String message) {


        if (getView() != null)
        {
            Button createAccountButton = (Button) getView().findViewById(R.id.PPOnboarding_createAccountButton);
            createAccountButton.setEnabled(true);
        }
        DialogFragment fragment = new AlertDialogBoxFragment();

        Bundle args = new Bundle();

        args.putString(AlertDialogBoxFragment.TITLE, title);
        args.putString(AlertDialogBoxFragment.MESSAGE, message);
        String okButton = getResources().getString(R.string.TopupErrorDialog_okButton);
        args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, okButton);

        fragment.setArguments(args);
        TransitionProgressDialog.removeSimpleProgressDialog();
        fragment.show(getFragmentManager(), "ERROR");

    }

    @Override
    public void populateAddressFields(OnboardingFieldValuesResult result) {
        if (getView() != null) {
            // Finding Views
            EditText lineOneField = (EditText) getView().findViewById(R.id.PPOnboarding_lineOne);
            EditText lineTwoField = (EditText) getView().findViewById(R.id.PPOnboarding_lineTwo);
            EditText cityField = (EditText) getView().findViewById(R.id.PPOnboarding_city);
            Spinner stateSpinner = (Spinner) getView().findViewById(R.id.PPOnboarding_state);

            List<FieldValuesGroup> fieldValuesGroup = result.getFieldValuesGroups();

            if (fieldValuesGroup != null ){
                List<FieldValue>values = fieldValuesGroup.get(0).getFieldValues();

                for (FieldValue fieldValue: values)
                {
                    switch (fieldValue.getId()) {
                        case "homeAddress.streetName":
                            String lineOne = fieldValue.getValue();
                            if (lineOne != null) {
                                lineOneField.setText(lineOne.trim());
                            }
                            break;
                        case "homeAddress.neighborhood":
                            String lineTwo = fieldValue.getValue();
                            if (lineTwo != null) {
                                lineTwoField.setText(lineTwo.trim());
                            }
                            break;
                        case "homeAddress.city":
                            String city = fieldValue.getValue();
                            if (city != null) {
                                cityField.setText(city.trim());
                            }
                            break;
                        case "homeAddress.state":
                            String state = fieldValue.getValue();
                            if (state != null){
                                StateArrayAdapter adapter = (StateArrayAdapter) stateSpinner.getAdapter();
                                int position = adapter.getPosition(state);
                                stateSpinner.setSelection(position);
                            }
                            break;
                    }
                }
            } else{
                lineOneField.setText("");
                cityField.setText("");
                lineTwoField.setText("");
                stateSpinner.setSelection(0);
             }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnboardingFormActivity) getActivity();
    }
}
