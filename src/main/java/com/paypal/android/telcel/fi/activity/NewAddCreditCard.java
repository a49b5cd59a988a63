/*
 * Runs a two-step card entry flow in one container: a card number fragment, then a CVV and expiry
 * fragment, plus extra fields (issuer number, start date, birth date) that appear only when the
 * selected instrument's metadata requires them. onServiceConnected loads that metadata, adds the
 * number fragment and fetches the account profile. The number arrives either typed, through
 * OnCardNumberRequested, or scanned by card.io, through onActivityResult, and both paths go to
 * showCvvFragment, which enables submit. submitCard fills the shared creditCard from the CVV
 * fragment, the profile and the extra fields, shows a progress dialog and calls addFI. The outcome
 * returns through EventBus to onEvent, which either finishes with RESULT_OK or shows an alert.
 */
package com.paypal.android.telcel.fi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.i18n.AddressFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.events.CreateCredebitAccountEvent;
import com.paypal.android.telcel.fi.fragment.AddCardCVVFragment;
import com.paypal.android.telcel.fi.fragment.AddCardFragment;
import com.paypal.android.telcel.home.activity.ActivityDatePickerFragment;

import io.card.payment.CardIOActivity;

import java.util.Calendar;

/**
 *  This acts as the container host for the two fragments.
 */
public class NewAddCreditCard extends BaseActivity implements AddCardCVVFragment.CardCreateRequested, AddCardFragment.CardNumberRequested, ActivityDatePickerFragment.CustomDatePickerListener {
    /**
     * Shown by submitCard just before addFI and dismissed in onEvent on both success and error.
     */
    public ProgressDialog dialog;
    /**
     * These three flags are assigned only in updateFieldVisibility and read by submitCard to
     * decide which extra fields must be filled; each keeps its last value when the metadata has no
     * matching entry.
     */
    boolean issuerNumberRequired = false;
    boolean startDateRequired = false;
    boolean dobRequired = false;
    /**
     * Filled by the profile callback in onServiceConnected; while it is null, submitCard does
     * nothing.
     */
    AccountProfile accountProfile;

    private LinearLayout extraFieldsContainer;
    private EditText startMonthField;
    private EditText startYearField;
    private EditText issuerNumberField;
    private RelativeLayout startDateContainer;
    private TextView addressResultView;
    private TextInputLayout dobHolder;
    private TextInputLayout issuerNumberHolder;
    private TextInputLayout startYearHolder;
    private TextView dobField;
    private Button submitButton;
    /**
     * Comes from AppHandles in setupAddCardFragment; its brand becomes the card type, and it is
     * handed to both fragments.
     */
    private FinancialInstrumentMetadataDefinition financialInstrumentMetadataDefinition;
    FrameLayout addCardContainer;

    private AddCardCVVFragment cvvFragment;
    private AddCardFragment addCardFragment;

    /**
     * Shared card model built up across steps: number from typing or scanning, CVV and expiry from
     * the CVV fragment, then holder details and address at submit.
     */
    private MutableCredebitCard creditCard;
    /**
     * Null until the date picker calls populateSetDate; a required birth date blocks submit while
     * it is null.
     */
    private Calendar birthDate;

    private String logTag = NewAddCreditCard.class.getName();
    /**
     * Request code passed to startActivityForResult for the card.io scanner.
     */
    private int scanRequestCode = 100;


    private boolean cvvVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before anything else so a scan result can be written into a card even when no
        // number was typed first.
        creditCard = new MutableCredebitCard();
        super.onCreate(savedInstanceState);

        UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:newaddcard:mainpage", new UsageData());

        setContentView(R.layout.new_add_credit_card);
        this.useToolbar(getResources().getString(R.string.WalletHome_addCard));

        this.addCardContainer = (FrameLayout) this.findViewById(R.id.addcard_container);


        this.issuerNumberHolder = (TextInputLayout) this.findViewById(R.id.PPAddcard_issuerNumber_holder);
        this.issuerNumberField = (EditText) this.findViewById(R.id.PPAddcard_issuerNumber);
        this.startMonthField = (EditText) this.findViewById(R.id.PPAddcard_startDateMM);

        this.startYearField = (EditText) this.findViewById(R.id.PPAddcard_startDateYYYY);
        // Once the start month holds two characters it is parsed; for example "07" gives 7 and
        // moves focus to the year field, while "13" shows the month error.
        startMonthField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable shifter) {

                if (shifter != null && shifter.length() == 2) {

                   int month = Integer.valueOf(startMonthField.getText().toString());
                    if (month <=12) {
                        startYearField.requestFocus();
                    } else {
                        startMonthField.setError(getResources().getString(R.string.AddCard_monthCheck));
                    }

                }

            }
        });

        // Once the start year holds four characters it is compared with the current calendar year;
        // a year not later than that moves focus to the birth date field, and a later one shows
        // the year error.
        startYearField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable shifter) {

                if (shifter != null && shifter.length() == 4) {
                    String theDate = startYearField.getText().toString();
                    int year = Integer.valueOf(theDate);
                    int calYr = (Calendar.getInstance()).get(Calendar.YEAR);

                    if (year <= calYr) {
                        // Focusing the birth date field fires its focus listener, which opens the
                        // date picker.
                        dobField.requestFocus();
                    } else {
                        startYearField.setError(getResources().getString(R.string.AddCard_yearCheck));
                    }
                }

            }
        });


        this.startDateContainer = (RelativeLayout) this.findViewById(R.id.PPAddCard_startDateContainer);
        this.addressResultView = (TextView) this.findViewById(R.id.add_card_address_result);

        this.dobHolder = (TextInputLayout) this.findViewById(R.id.PPAddcard_dob_holder);
        this.startYearHolder = (TextInputLayout) this.findViewById(R.id.PPAddcard_startDateYYYY_holder);


        dobField = (TextView) this.findViewById(R.id.PPAddcard_dob);


        // The focus listener covers focus moved in by code or keyboard; touches are handled
        // separately below.
        dobField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DialogFragment myActivityDatePickerFragment = new ActivityDatePickerFragment();
                    myActivityDatePickerFragment.show(getSupportFragmentManager(), "datePicker");
                }
            }
        });

        dobField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the field never takes focus from a tap;
                // the picker is opened here directly instead.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clears any earlier birth date error before a new date is picked.
                    dobField.setError(null);
                    DialogFragment myActivityDatePickerFragment = new ActivityDatePickerFragment();
                    myActivityDatePickerFragment.show(getSupportFragmentManager(), "datePicker");
                }
                return true;
            }
        });


        this.extraFieldsContainer = (LinearLayout)this.findViewById(R.id.addcard_extraFields);

        // Stays hidden until updateFieldVisibility makes it visible and decides which of its
        // fields show.
        this.extraFieldsContainer.setVisibility(View.INVISIBLE);

        this.submitButton = (Button)this.findViewById(R.id.PPAddcard_submitCard);

        // Submit stays disabled until showCvvFragment runs, because populateCardFromCvv needs the
        // CVV fragment to exist.
        this.submitButton.setEnabled(false);

        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View buttonView) {
                UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:newaddcard:mainpage:create", new UsageData());
                submitCard();
            }
        });

        // Created here but attached to the container only in setupAddCardFragment, once the
        // metadata is known.
        this.addCardFragment = new AddCardFragment();

        // Registered until onDestroy, so a create result that arrives while the user is away is
        // still handled and the progress dialog closed.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer delivers events to this
        // activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

    }

    /**
     * Proceeds only when the CVV values were read and the profile has loaded; otherwise the click
     * has no visible effect. Each failed extra-field check sets an error and returns before the
     * progress dialog appears, so the user can correct the field and press submit again.
     */
    private void submitCard() {
      if (populateCardFromCvv() && creditCard != null && accountProfile != null) {
          creditCard.setCardHolderFirstName(accountProfile.getFirstName());
          creditCard.setCardHolderLastName(accountProfile.getLastName());


          // The billing address is copied field by field from the profile's primary address, with
          // the full name built as "First Last".
          MutableAddress address = new MutableAddress();
          address.setFullName(accountProfile.getFirstName() + " " + accountProfile.getLastName());
          address.setLine1(accountProfile.getPrimaryAddress().getLine1());
          address.setLine2(accountProfile.getPrimaryAddress().getLine2());
          address.setCountryCode(accountProfile.getCountryCode());
          address.setCity(accountProfile.getPrimaryAddress().getCity());
          address.setPostalCode(accountProfile.getPrimaryAddress().getPostalCode());
          address.setState(accountProfile.getPrimaryAddress().getState());

          creditCard.setType(financialInstrumentMetadataDefinition.getBrand());
          creditCard.setBillingAddress(address);

          // A required issuer number must be non-empty; it is stored as entered, with no further
          // format check.
          if (this.issuerNumberRequired) {
                if (this.issuerNumberField.getText().length() > 0) {
                    creditCard.setIssueNumber(this.issuerNumberField.getText().toString());
                } else {
                    issuerNumberHolder.setError(getResources().getString(R.string.Error_invalidNumber));
                    return;
                }
          }

          // The month field is 1-based and Calendar months are 0-based, so a text of "03" becomes
          // Calendar.MONTH 2. The day and time stay at the current instant, and a resulting date
          // after now is rejected.
          if (this.startDateRequired) {
              Calendar theDate = Calendar.getInstance();
              theDate.set(Calendar.MONTH, Integer.valueOf(startMonthField.getText().toString()) - 1);
              theDate.set(Calendar.YEAR, Integer.valueOf(startYearField.getText().toString()));
              if (theDate.compareTo(Calendar.getInstance()) > 0) {
                  startYearHolder.setError(getString(R.string.Error_invalidIssuerDate));
                  return;

              }
              creditCard.setIssueDate(theDate.getTime());
          }


          // The birth date comes only from the date picker through birthDate; typing cannot set
          // it.
          if (this.dobRequired)
          {
              if (this.birthDate != null) {
                  creditCard.setCardHolderBirthDate(birthDate.getTime());

              } else {
                 dobHolder.setError(getResources().getString(R.string.Error_futureDate));
                 return;
              }
          }
          // The indeterminate progress dialog stays up until onEvent dismisses it.
          dialog = ProgressDialog.show(NewAddCreditCard.this, "", getString(R.string.WaitLoader_AddCardWait), true);
          this.addFI(creditCard);
      }
    }

    /**
     * Returns false when the CVV fragment has not been created or fetchValues gives null.
     * Otherwise it copies the CVV and splits the expiry on "/", so "07/30" becomes month 7 and
     * year 30.
     */
    private boolean populateCardFromCvv() {
        boolean validCard = true;
        Bundle values = null;

        if (cvvFragment != null) {
            values = this.cvvFragment.fetchValues();
            if (values != null) {
                String expiry = values.getString(AddCardCVVFragment.EXPIRY);
                String cvv = values.getString(AddCardCVVFragment.CVV);

                creditCard.setCvvNumber(cvv);
                creditCard.setExpirationMonth(Integer.valueOf(expiry.split("/")[0]));
                creditCard.setExpirationYear(Integer.valueOf(expiry.split("/")[1]));

            } else {
                validCard = false;
            }
        } else {
            validCard = false;
        }

        return validCard;
    }


    /**
     * greenrobot EventBus finds this handler by its onEvent name and parameter type. On error it
     * records the message, closes the progress dialog and shows an alert while keeping the
     * activity open for another try. On success it clears both fragments' entered data and
     * finishes with RESULT_OK.
     */
    public void onEvent(CreateCredebitAccountEvent event) {
        if (event.isError) {
            Log.e(logTag, "Create the Credebit Account failed");
            // This is the progress dialog field; the local variable declared below has the same
            // name but refers to the alert fragment.
            this.dialog.dismiss();

            UsageData eventData = new UsageData();
            eventData.put("errm", event.errorMessage);

            UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:newaddcard:mainpage:success:error", eventData);
            AlertDialogBoxFragment dialog = new AlertDialogBoxFragment();
            Bundle args = new Bundle();
            args.putString(AlertDialogBoxFragment.TITLE, event.getTitle());
            args.putString(AlertDialogBoxFragment.MESSAGE, event.getErrorMessage());
            args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, this.getResources().getString(R.string.TopupErrorDialog_okButton));
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "otpCreateFailure");
        } else {
            Log.e(logTag, "Create worked!!");
            UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:newaddcard:mainpage:success", new UsageData());

            // Entered card data is cleared from both fragments before the activity closes.
            this.cvvFragment.purgeData();
            this.addCardFragment.purgeData();

            this.dialog.dismiss();

            setResult(Activity.RESULT_OK);
            finish();



        }

    }


    /**
     * Configures card.io to capture only the number: expiry, CVV and postal code are not required,
     * manual entry is suppressed and the app theme is kept.
     */
    public void onScanPress(Boolean fromCamera) {

        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);


        startActivityForResult(scanIntent, scanRequestCode);
    }

    /**
     * Handles any returned intent that carries a card.io scan result, whatever its request code.
     * It fills creditCard and passes the scanned values to the CVV fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (result != null && result.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scannedCard = result.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            String yearText = "";
            String monthText = "";

            scannedCard.getCardType().getDisplayName(null);
            // The formatted number contains spaces, which are stripped before it is stored.
            creditCard.setCardNumber(scannedCard.getFormattedCardNumber().replace(" ", ""));
            creditCard.setExpirationMonth(scannedCard.expiryMonth);
            creditCard.setCvvNumber(scannedCard.cvv);

            // Keep only the two-digit year
            int fullYear = scannedCard.expiryYear;
            // A four-digit year such as 2030 becomes 30; values of 2000 or below pass through
            // unchanged.
            if (fullYear > 2000) {
                 fullYear = fullYear - 2000;
            }
            creditCard.setExpirationYear(fullYear);
            updateFieldVisibility(this.financialInstrumentMetadataDefinition);

            // Pass the scanned data on to the CVV fragment
            Bundle args = new Bundle();
            args.putString(AddCardCVVFragment.LAST_4_DIGITS, scannedCard.getLastFourDigitsOfCardNumber());
            // Pads the month to two digits, so month 7 and year 30 give "07/30", the format
            // populateCardFromCvv splits. A month of 0 (none scanned) gives an empty expiry
            // instead.
            if (scannedCard.expiryMonth < 10) {
                monthText = "0";
            }
            monthText += String.valueOf(scannedCard.expiryMonth);
            yearText = String.valueOf(fullYear);

            args.putString(AddCardCVVFragment.EXPIRY, scannedCard.expiryMonth > 0 ? monthText + "/" + yearText : "");
            args.putString(AddCardCVVFragment.CVV, scannedCard.cvv);

            showCvvFragment(args);
        }
    }

    /**
     * Marks the number fragment as having moved on and creates the CVV fragment once, with the
     * metadata and arguments; later calls merge new values into its existing arguments. The
     * transaction is tagged with the class name, which onBackPressed reads to tell which step is
     * showing.
     */
    private void showCvvFragment(Bundle args) {
        this.addCardFragment.setGoneToCVV(true);
        if (this.cvvFragment == null) {
            this.cvvFragment = new AddCardCVVFragment();
            this.cvvFragment.setFinancialInstrumentMetadataDefinition(financialInstrumentMetadataDefinition);
            this.cvvFragment.setArguments(args);
        } else {
            this.cvvFragment.getArguments().putAll(args);
        }


        this.getSupportFragmentManager().beginTransaction().replace(R.id.addcard_container, cvvFragment, AddCardCVVFragment.class.getName()).addToBackStack(AddCardCVVFragment.class.getName()).commit();
        this.submitButton.setEnabled(true);

    }


    /**
     * The number fragment is added only when the fragment manager does not already hold one under
     * its tag, so calling this again does not stack a second copy.
     */
    private void setupAddCardFragment() {

       this.financialInstrumentMetadataDefinition = AppHandles.getSelectedFinancialMetadataDefinition(getApplicationContext());

       this.addCardFragment.setDefinition(this.financialInstrumentMetadataDefinition);

        if (this.getSupportFragmentManager().findFragmentByTag(AddCardFragment.class.getName()) == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.addcard_container, this.addCardFragment, AddCardFragment.class.getName()).addToBackStack(AddCardFragment.class.getName()).commit();

        }

        this.updateFieldVisibility(this.financialInstrumentMetadataDefinition);
    }


    /**
     * Hides every extra field first and then shows only the required ones, so a null definition
     * leaves them all hidden inside a visible container. The birth date counts as required when
     * any of day, month or year is, but this is checked only when the day entry exists.
     */
    private void updateFieldVisibility(@Nullable FinancialInstrumentMetadataDefinition financialInstrumentMetadataDefinition) {


        this.startDateContainer.setVisibility(View.GONE);


        this.issuerNumberHolder.setVisibility(View.GONE);
        this.issuerNumberField.setVisibility(View.GONE);


        this.dobField.setVisibility(View.GONE);
        this.dobHolder.setVisibility(View.GONE);

        this.extraFieldsContainer.setVisibility(View.VISIBLE);


        if (financialInstrumentMetadataDefinition != null) {
            if (financialInstrumentMetadataDefinition.getIssuerNumber() != null) {
                this.issuerNumberRequired = financialInstrumentMetadataDefinition.getIssuerNumber().isRequired();
            }

            if (this.issuerNumberRequired) {
                this.issuerNumberField.setVisibility(View.VISIBLE);
                this.issuerNumberHolder.setVisibility(View.VISIBLE);
            }


            if (financialInstrumentMetadataDefinition.getStartYear() != null) {
                this.startDateRequired = financialInstrumentMetadataDefinition.getStartYear().isRequired();

            }

            if (this.startDateRequired) {
                this.startDateContainer.setVisibility(View.VISIBLE);
            }

            if (financialInstrumentMetadataDefinition.getDobDay() != null) {
                this.dobRequired = (financialInstrumentMetadataDefinition.getDobDay().isRequired() || financialInstrumentMetadataDefinition.getDobMonth().isRequired() || financialInstrumentMetadataDefinition.getDobYear().isRequired());
            }


            if (this.dobRequired) {
                this.dobField.setVisibility(View.VISIBLE);
                this.dobHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the date picker; the month is passed straight to Calendar.set, which treats it as
     * 0-based. The date is shown in the field in year-month-day style.
     */
    @Override
    public void populateSetDate(int year, int month, int day) {
        DateFormatter formatter = DateFormatter.getInstance();
        this.birthDate = Calendar.getInstance();
        this.birthDate.set(year, month, day);
        String result = formatter.format(this.birthDate.getTime(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        this.dobField.setText(result);
    }

    /**
     * Starts a fresh card on each typed number, discarding any earlier scanned details. The last
     * four characters of the raw value are shown in the CVV step, with expiry and CVV left blank
     * for the user.
     */
    @Override
    public void OnCardNumberRequested(String value) {
        // Set up data Bundle
        Bundle args = new Bundle();

        // Create Data Object
        this.creditCard = new MutableCredebitCard();
        this.creditCard.setCardNumber(value.replace(" ", ""));

        // Move to CVV Fragment with copied data

        args.putString(AddCardCVVFragment.LAST_4_DIGITS, value.substring(value.length() - 4));
        args.putString(AddCardCVVFragment.EXPIRY, "");
        args.putString(AddCardCVVFragment.CVV, "");

        showCvvFragment(args);
    }

    /**
     * An empty back stack gets default handling. From the CVV step, it disables submit and swaps
     * the number fragment back in with a new back stack entry. From the number step, it closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            return;
        }
        String lastFragment = this.getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

        if (lastFragment.equalsIgnoreCase(AddCardCVVFragment.class.getName())) {
            submitButton.setEnabled(false);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.addcard_container, this.addCardFragment, AddCardFragment.class.getName()).addToBackStack(AddCardFragment.class.getName()).commit();
        } else if (lastFragment.equalsIgnoreCase(AddCardFragment.class.getName())) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The number fragment's camera request goes straight to the card.io scan.
     */
    @Override
    public void OnCameraRequested() {
        onScanPress(true);
    }


    /**
     * Used when loading the profile fails: a generic toast is shown and the activity closes.
     */
    @Override
    public void onError() {

        this.showGenericToast();
        this.finish();
    }

    /**
     * Submission starts from this activity's own submit button, so this callback does nothing.
     */
    @Override
    public void OnCardCreateRequested() {

    }



    /**
     * Sets up the number fragment first, then loads the profile. On success the primary address is
     * formatted and shown, and accountProfile becomes available to submitCard; on failure the
     * activity closes through onError.
     */
    @Override
    public void onServiceConnected() {
        this.setupAddCardFragment();

        this.retrieveAccountProfileWithCallBack(this.getApplicationContext(), new OperationListener() {
            @Override
            public void onSuccess(Object result) {

                AppHandles.getInstance(getApplicationContext());
                accountProfile = AppHandles.getProfileOrchestrator(getApplicationContext()).getAccountProfile();
                MutableAddress address = accountProfile.getPrimaryAddress().mutableCopy();
                addressResultView.setText(AddressFormatter.getInstance().format(address));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                NewAddCreditCard.this.onError();
            }
        });

    }



}
