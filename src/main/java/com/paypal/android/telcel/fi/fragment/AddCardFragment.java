/*
 * Takes a card number, checks it against the length bounds and regex from the card's metadata
 * definition, and hands a valid number to the hosting NewAddCreditCard. When the definition fixes
 * a single length, a valid number is sent as soon as it is complete. When lengths vary, the scan
 * button turns into a repeat button that sends the number on tap, and turns back into a camera
 * button once the number is no longer valid. goneToCVV lets the host mark that it moved on, so the
 * next text change is ignored.
 */
package com.paypal.android.telcel.fi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataAttribute;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.activity.NewAddCreditCard;

public class AddCardFragment extends Fragment {

    EditText cardNumberField;
    ImageButton scanButton;
    private CardNumberRequested listener;
    FinancialInstrumentMetadataDefinition definition;
    /**
     * Set by the host through setGoneToCVV; the text listener skips one change while it is true
     * and then clears it.
     */
    public boolean goneToCVV = false;

    public void setGoneToCVV(boolean gone){
        goneToCVV=gone;
    }

    /**
     * True while the scan button shows the repeat icon and sends the current number instead of
     * opening the camera.
     */
    boolean repeatMode = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card_cardnumber, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NewAddCreditCard) context;
    }

    public void setDefinition(FinancialInstrumentMetadataDefinition definition) {
        this.definition = definition;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A definition set through setDefinition wins, otherwise AppHandles supplies it; with
        // neither, the host gets onError and the field keeps no filter or listener.
        if (definition == null) {
            definition = AppHandles.getSelectedFinancialMetadataDefinition(getActivity().getApplicationContext());
            if(definition == null){
                Crashlytics.logException(new RuntimeException("FinancialInstrumentMetadataDefinition is null"));
                listener.onError();
                return;
            }
        }

        // Defaults used when the definition has no account number attribute: 3 to 16 characters.
        int minLength=3, maxLength = 16;

        FinancialInstrumentMetadataAttribute attribute = definition.getAccountNumber();
        if (attribute !=null) {
            minLength = attribute.getMinimumLength();
            maxLength = attribute.getMaximumLength();
        }

        cardNumberField = (EditText)view.findViewById(R.id.addcard_card_number_field);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        cardNumberField.setFilters(filterArray);
        final int minLengthFinal = minLength;
        final int maxLengthFinal = maxLength;
        cardNumberField.addTextChangedListener(new TextChangedListener() {
            final int finalMaxLength = maxLengthFinal;
            final int finalMinLength = minLengthFinal;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!goneToCVV) {
                    if (s.length() >= finalMinLength && s.length() <= finalMaxLength) {
                        Log.e(AddCardFragment.class.getName(), "card number reached correct length");
                        // Equal bounds mean the number is complete at that length, so a valid one
                        // is sent at once; with both set to 16, it is sent on the sixteenth digit.
                        if (finalMaxLength==finalMinLength) {
                            if(isCardNumberValid(s.toString())){
                                listener.OnCardNumberRequested(s.toString());
                            }
                        } else {
                            //max and min not the same, means a valid fragment will be shown if regex mtaches
                            //we also need to test for regex here
                            final String cc = s.toString();
                            // Each valid change installs a new click listener, so a tap always
                            // sends the latest valid number.
                            if(isCardNumberValid(cc)) {
                                if (!repeatMode) {
                                    repeatMode = true;
                                    scanButton.setImageResource(R.drawable.icon_repeatoptions);
                                }
                                if (repeatMode) {
                                    scanButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listener.OnCardNumberRequested(cc);
                                        }
                                    });
                                }
                            }
                            else{
                                cardNumberField.setError(getString(R.string.AddCard_cardNumberError));
                                leaveRepeatMode();
                            }
                        }
                    } else {
                        // Outside the length bounds the button returns to scanning.
                        leaveRepeatMode();
                    }
                }
                else{
                    goneToCVV=false;//we are back! we would like to not propagate this event.
                }
            }
        });

        // The text listener uses scanButton only on later edits, so assigning it after the
        // listener is added still works.
        scanButton = (ImageButton) view.findViewById(R.id.addcard_card_scan_icon);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnCameraRequested();
            }
        });
        // Each new view starts in scan mode.
        repeatMode = false;
    }

    /** Switches the repeat icon and click back to scanning. */
    private void leaveRepeatMode() {
        if (repeatMode) {
            repeatMode = false;
            scanButton.setImageResource(R.drawable.icon_scancard);
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnCameraRequested();
                }
            });
        }
    }

    /**
     * True when there is no account number attribute or no regex; otherwise the whole input must
     * match, since String.matches anchors at both ends.
     */
    private boolean isCardNumberValid(String input){
        FinancialInstrumentMetadataAttribute attribute = definition.getAccountNumber();
        if (attribute == null) {
            return true; //no account number metadata, nothing to check against
        }
        String regex = attribute.getRegex();
            if (regex==null  || regex.isEmpty() ) {
                return true; //if we dont have a regex we assume its valid
            } else {
                return input.matches(regex);
            }
    }

    /**
     * Setting empty text runs the text listener: a pending goneToCVV is cleared, otherwise the
     * number falls below the minimum length and repeat mode ends.
     */
    public void purgeData(){
        cardNumberField.setText("");
    }

    public interface CardNumberRequested {
        void OnCardNumberRequested(String value);
        void OnCameraRequested();
        void onError();
    }
}
