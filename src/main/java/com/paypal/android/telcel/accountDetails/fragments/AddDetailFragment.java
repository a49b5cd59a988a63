/*
 * Shows a form for adding one email, phone or address to the account profile and hands the new,
 * unsaved detail object to the hosting activity. The caller sets the detail type before the view
 * is created. onViewCreated then hides the two layouts not needed for that type and looks up only
 * that type's input views. The phone spinners record their selections in fields. The add button
 * reads the inputs at tap time, builds a mutable model object and passes it to
 * AddDetailFinaliseListener, which the activity must implement.
 */
package com.paypal.android.telcel.accountDetails.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableEmail;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.MutablePhone;
import com.paypal.android.foundation.core.model.MutablePhoneType;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.common.DetailType;
import com.paypal.android.telcel.commonFromBase.AppHandles;

public class AddDetailFragment extends Fragment {

    /**
     * Input fields are looked up only for the active detail type, so those of the other types stay
     * null.
     */
    private EditText emailInput;
    private EditText phoneInput;
    private EditText nationalityInput;
    private EditText zipInput;
    private EditText stateInput;
    private EditText cityInput;
    private EditText neighborhoodInput;
    private EditText addressLineInput;
    private EditText fullNameInput;

    private Button addButton;

    /**
     * Must be set through setDetailType before onViewCreated runs, since both the layout setup and
     * the add button switch on it.
     */
    private DetailType detailType;

    /**
     * Bound to the host activity in onAttach and cleared in onDetach.
     */
    private AddDetailFinaliseListener finaliseListener;

    /**
     * Each tap of the add button replaces the matching object with a newly built one.
     */
    MutableEmail email = null;
    MutableAddress address = null;
    MutablePhone phone = null;

    LinearLayout emailLayout;
    LinearLayout phoneLayout;
    LinearLayout addressLayout;

    Spinner countrySpinner;
    Spinner phoneTypeSpinner;

    /**
     * Last selected spinner texts; the phone type text is mapped to an enum by getPhoneTypeName,
     * while the calling code is stored on the phone as is.
     */
    String phoneTypeName;
    String countryCallingCode;

    public void setDetailType(DetailType d) {
        detailType = d;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        UsageTracker.getUsageTracker().trackWithKey("adddetailfragment:mainpage", new UsageData());

        AppHandles.getInstance(getContext());
        // Read once when the view is created; the address branch of the click handler later uses
        // its country code.
        final AccountProfile accountProfile = AppHandles.getProfileOrchestrator(getContext()).getAccountProfile();

        emailLayout = (LinearLayout) view.findViewById(R.id.add_details_email_layout);
        phoneLayout = (LinearLayout) view.findViewById(R.id.add_details_phone_layout);
        addressLayout = (LinearLayout) view.findViewById(R.id.add_details_address_layout);
        addButton = (Button) view.findViewById(R.id.add_detail_add_button);


        // All three layouts start visible in the inflated view, and each case hides the other two.
        // getView() returns the same view passed in here, since onCreateView has already returned
        // it.
        switch(detailType) {
            case EMAIL:
                addressLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailInput = (EditText) getView().findViewById(R.id.add_detail_email);
                break;

            case PHONE:

                emailLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);

                phoneInput = (EditText) getView().findViewById(R.id.add_detail_phone);
                countrySpinner = (Spinner) getView().findViewById(R.id.add_detail_phone_country_spinner);
                // Entries come from a string array resource and are shown in the platform's plain
                // spinner layouts.
                ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(getContext(), R.array.phone_number_country_code, android.R.layout.simple_spinner_item);
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                countrySpinner.setAdapter(countryAdapter);
                countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the text of the chosen entry; the new phone gets whatever calling
                        // code was last selected here.
                        countryCallingCode = (String) parent.getItemAtPosition(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                phoneTypeSpinner = (Spinner) getView().findViewById(R.id.add_detail_phone_type_spinner);
                ArrayAdapter<CharSequence> phoneTypeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.phone_type, android.R.layout.simple_spinner_item);
                phoneTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                phoneTypeSpinner.setAdapter(phoneTypeAdapter);
                phoneTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Kept as display text and converted to a phone type only when the add
                        // button is tapped.
                        phoneTypeName = (String)parent.getItemAtPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                break;

            case ADDRESS:
                emailLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);

                fullNameInput = (EditText)getView().findViewById(R.id.add_details_address_fullName);
                addressLineInput = (EditText) getView().findViewById(R.id.add_details_address_address);
                neighborhoodInput = (EditText) getView().findViewById(R.id.add_details_address_neighborhood);
                cityInput = (EditText) getView().findViewById(R.id.add_details_address_city);
                stateInput = (EditText) getView().findViewById(R.id.add_details_address_state);
                zipInput = (EditText) getView().findViewById(R.id.add_details_address_zip);
                nationalityInput = (EditText) getView().findViewById(R.id.add_details_address_nationality);
                break;
        }


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit tap is tracked before the per-type event, so each add logs two keys.
                UsageTracker.getUsageTracker().trackWithKey("adddetailfragment:mainpage|submitbutton", new UsageData());
                switch (detailType) {
                    case EMAIL:

                        UsageTracker.getUsageTracker().trackWithKey("adddetailfragment:mainpage|email", new UsageData());
                        email = new MutableEmail();
                        email.setEmailAddress(emailInput.getText().toString());
                        // New emails are always added as non-primary and unconfirmed, so the
                        // profile's primary email is not changed from here.
                        email.setPrimary(false);
                        email.setConfirmed(false);

                        finaliseListener.AddDetailFinalised(detailType, email);

                        break;

                    case PHONE:
                        UsageTracker.getUsageTracker().trackWithKey("adddetailfragment:mainpage|phone", new UsageData());
                        phone = new MutablePhone();
                        // The number is taken exactly as typed; the calling code and the type come
                        // from the spinner fields.
                        phone.setPhoneNumber(phoneInput.getText().toString());
                        phone.setPrimary(false);
                        phone.setCountryCallingCode(countryCallingCode);
                        MutablePhoneType phoneType = new MutablePhoneType();
                        phoneType.setName(getPhoneTypeName());
                        phone.setPhoneType(phoneType);
                        finaliseListener.AddDetailFinalised(detailType, phone);
                        break;

                    case ADDRESS:

                        UsageTracker.getUsageTracker().trackWithKey("adddetailfragment:mainpage|address", new UsageData());
                        address = new MutableAddress();

                        address.setPrimary(false);
                        address.setFullName(fullNameInput.getText().toString());
                        address.setLine1(addressLineInput.getText().toString());
                        address.setLine2(neighborhoodInput.getText().toString());
                        address.setCity(cityInput.getText().toString());
                        address.setState(stateInput.getText().toString());
                        address.setPostalCode(zipInput.getText().toString());
                        // The country code is copied from the account profile read in
                        // onViewCreated.
                        address.setCountryCode(accountProfile.getCountryCode());

                        finaliseListener.AddDetailFinalised(detailType, address);

                        break;
                }
            }
        });
    }

    /**
     * Maps the spinner text to a phone type by exact, case-sensitive match on "Mobile", "Home" or
     * "Work"; any other text, for example "mobile", gives UNKNOWN.
     */
    private MutablePhoneType.PhoneTypeName getPhoneTypeName() {
        MutablePhoneType.PhoneTypeName retVal = MutablePhoneType.PhoneTypeName.UNKNOWN;

        switch(phoneTypeName) {
            case "Mobile":
                retVal = MutablePhoneType.PhoneTypeName.MOBILE;
                break;
            case "Home":
                retVal = MutablePhoneType.PhoneTypeName.HOME;
                break;
            case "Work":
                retVal = MutablePhoneType.PhoneTypeName.WORK;
                break;
            default:
                break;
        }
        return retVal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_add_detail, container, false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is cast to Activity and then to the listener; a host that is not a listener
        // fails here, with a message naming it, before the form can be used.
        Activity activity = (Activity) context;
        try {
            finaliseListener = (AddDetailFinaliseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AddDetailFinaliseListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        finaliseListener = null;
    }

    /**
     * Implemented by the host activity, which receives the detail type and the built MutableEmail,
     * MutablePhone or MutableAddress and must cast it by type.
     */
    public interface AddDetailFinaliseListener {
        void AddDetailFinalised(DetailType detailType, MutableModelObject detailObject);
    }
}
