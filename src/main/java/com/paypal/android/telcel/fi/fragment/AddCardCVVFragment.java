/*
 * Collects a card's expiry date and CVV next to its last four digits and checks them against the
 * card's metadata definition. onAttach takes the hosting NewAddCreditCard as listener,
 * onViewCreated finds the fields, installs the auto-slash expiry formatting and the CVV length
 * limit, and loads the definition if none was set; onResume then clears the fields and refills
 * them from the arguments. The pristine flags keep error messages hidden until the user has typed
 * in a field. The host calls fetchValues for the entered values, which is null when either field
 * is invalid.
 */
package com.paypal.android.telcel.fi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.activity.NewAddCreditCard;

public class AddCardCVVFragment extends Fragment {

    EditText cvvField, expiryField; // we need these
    TextView lastFourDigitsView; // just for show
    /**
     * slashInserted records whether the formatter appended the slash itself, which lets a
     * two-character state tell a deletion from new typing.
     */
    Boolean slashInserted, expiryPristine=true, cvvPristine = true;
    String lastFourDigits, expiry, cvv;
    private CardCreateRequested listener;
    private FinancialInstrumentMetadataDefinition definition;

    public static String LAST_4_DIGITS="last4Digits";
    public static String EXPIRY="expiry";
    public static String CVV="cvv";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps values from an earlier visit from lingering; the arguments alone
        // then decide what is shown.
        purgeData();
        lastFourDigits = getArguments().getString(LAST_4_DIGITS);
        expiry = getArguments().getString(EXPIRY);
        cvv = getArguments().getString(CVV);
        lastFourDigitsView.setText(lastFourDigits);
        // Only a valid stored expiry or CVV is restored; an invalid or empty one leaves its field
        // blank.
        if (isExpiryValid(expiry))  {
            expiryPristine = false;
            expiryField.setText(expiry);
        }
        if (isCvvValid(cvv))  {
            cvvPristine = false;
            cvvField.setText(cvv);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card_cvv, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NewAddCreditCard, or this cast throws ClassCastException.
        listener = (NewAddCreditCard) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slashInserted = false;
        lastFourDigitsView = (TextView)view.findViewById(R.id.add_card_lastFourDigits);
        cvvField = (EditText)view.findViewById(R.id.add_card_cvv);
        expiryField = (EditText)view.findViewById(R.id.add_card_expiry);
        // Five characters fit the MM/YY form exactly.
        expiryField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        expiryField.requestFocus();
        expiryField.addTextChangedListener( new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expiryPristine=false;
                /**
                 * Here we do the dynamic expiry field stuff
                 */
                if (s.length()==1 && s.charAt(s.length()-1) > '1') { //XXXX 1st place is never > 1
                    expiryField.setText("0" + s + "/");
                    slashInserted = true;
                    expiryField.setSelection(expiryField.getText().length());
                }
                else if (s.length()==2 && slashInserted==false){ //XX 2 length & we need to insert /
                    expiryField.setText(s+"/");
                    slashInserted=true;
                    expiryField.setSelection(expiryField.getText().length());
                }
                else if (s.length()==2 && slashInserted==true){ //XX/ is showing & we need to remove /
                    expiryField.setText(s.subSequence(0, s.length()-1));
                    slashInserted=false;
                    expiryField.setSelection(expiryField.getText().length());
                }
                // A complete MM/YY moves the cursor on to the CVV.
                if(s.length()==5){
                    cvvField.requestFocus();
                }
            }
        });
        expiryField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The result is ignored; the call only shows an error when the edited expiry is
                // invalid.
                if (hasFocus==false && expiryPristine==false){
                    isExpiryValid(expiryField.getText().toString());
                    cvvField.requestFocus();
                }
            }
        });

        // A definition set through setFinancialInstrumentMetadataDefinition wins; otherwise the
        // one stored in AppHandles is used. With neither, the error is logged, the host gets
        // onError, and the CVV filter and listeners below are never installed.
        if (definition == null) {
            definition = AppHandles.getSelectedFinancialMetadataDefinition(getActivity().getApplicationContext());
            if(definition == null){
                Crashlytics.logException(new RuntimeException("FinancialInstrumentMetadataDefinition is null"));
                listener.onError();
                return;
            }
        }

        int maximumCVVLength = definition.getCvv().getMaximumLength();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maximumCVVLength);
        cvvField.setFilters(FilterArray);
        cvvField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==false && cvvPristine==false){
                    isCvvValid(cvvField.getText().toString());
                }
            }
        });
        cvvField.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cvvPristine=false;
            }
        });
    }

    /**
     * Validating also shows field errors; the bundle uses the same keys as the arguments, so it
     * can be passed back in.
     */
    public Bundle fetchValues(){
        Bundle params = new Bundle();
        if(isInputValid()){
            params.putString(LAST_4_DIGITS,lastFourDigitsView.getText().toString());
            params.putString(EXPIRY, expiryField.getText().toString());
            params.putString(CVV,cvvField.getText().toString());
        }
        else{
            params=null;
        }
        return params;
    }

    private boolean isInputValid(){
        return isCvvValid(cvvField.getText().toString()) && isExpiryValid(expiryField.getText().toString());
    }

    /**
     * Valid only when non-empty, within the definition's minimum and maximum length, and matching
     * its regex as a whole. For example, with a minimum of 3 and a maximum of 4, "12" fails on
     * length. Empty input returns false without an error.
     */
    private boolean isCvvValid(String cvvInput){
        boolean result = false;
        if(!TextUtils.isEmpty(cvvInput)){
            int minCVVLength = definition.getCvv().getMinimumLength();
            int maxCVVLength = definition.getCvv().getMaximumLength();
            String cvvPattern = definition.getCvv().getRegex();
            if(cvvInput.length()>=minCVVLength && cvvInput.length()<=maxCVVLength && cvvInput.matches(cvvPattern)){
                result = true;
            }
            else if (cvvPristine==false) {
                cvvField.setError(getString(R.string.AddCard_cvvError));
            }
        }
        return result;
    }

    /**
     * Needs exactly two digits, a slash and two digits, with a month from 1 to 12. The year is
     * parsed but never compared, so "13/25" fails and "01/00" passes. The regex guarantees that
     * both parts parse as integers.
     */
    private boolean isExpiryValid(String expiryInput){
        boolean result = false;
        if(!TextUtils.isEmpty(expiryInput)) {
            if(!expiryInput.matches("\\d\\d/\\d\\d")){
                if(expiryPristine==false){
                    expiryField.setError(getString(R.string.AddCard_expiryError));}
            }
            else{
                String[] parts = expiryInput.split("/");
                Integer mm = Integer.valueOf(parts[0]);
                Integer yy = Integer.valueOf(parts[1]);
                if(mm>=1 && mm<=12){
                    result = true;
                }
                else if ( expiryPristine==false){
                    expiryField.setError(getString (R.string.AddCard_expiryError));
                }
            }
        }
        return result;
    }

    public void setFinancialInstrumentMetadataDefinition(FinancialInstrumentMetadataDefinition definition) {
        this.definition = definition;
    }

    /**
     * Writes to the views, so onViewCreated must have run first; slashInserted is reset so the
     * formatter starts fresh on the empty expiry.
     */
    public void purgeData(){
        cvv = expiry = lastFourDigits = "";
        lastFourDigitsView.setText("");
        expiryField.setText("");
        slashInserted = false;
        cvvField.setText("");
    }

    public interface CardCreateRequested {
        void OnCardCreateRequested();
        void onError();
    }
}
