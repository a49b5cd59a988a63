/*
 * Collects a payment card (number, expiry, CVV) and a billing address, and checks each field when
 * it loses focus. All fields are checked again together when Next is pressed, and the checks
 * themselves are delegated to the presenter obtained in onCreate. A valid form first submits the
 * address through AddAddressPresentation; its success callback onAddAddressSuccess then reads the
 * card fields again and calls addCard, so the card is sent only after the address has been
 * accepted. The billing-agreement checkbox and text appear once the card number and CVV have
 * passed their checks, and Next requires the checkbox to be ticked. Card scanning and the billing
 * agreement run as separate activities whose results return through onActivityResult, which sets
 * this activity's result and then finishes or shows the onboarding success screen.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.common.R;
import com.paypal.android.telcel.onboarding.common.StateArrayAdapter;

import core.CommonHandle;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import presentation.AddAddressPresentation;
import presentation.AddCardPresentation;
import presentation.IAddCardPresentation;

import vo.AddressResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.OnboardingOption;

public class AddCardActivity extends BaseActivity implements IAddCardUi {

    /**
     * Assigned in onCreate before setupViews runs, so every listener registered there finds it set
     * when it fires.
     */
    private IAddCardPresentation presenter;

    /**
     * True when the expiry watcher itself appended the "/". This lets a two-character text be told
     * apart: after the second digit is typed the slash is due, but after a backspace over the
     * slash the month's last digit is dropped as well.
     */
    private boolean slashInserted = false;

    /**
     * Each tap of the expand arrow rotates it by a further 180 degrees, so it alternates between
     * two orientations; being static, it is shared by every instance of this activity and keeps
     * its rotation across recreation.
     */
    private static final Matrix rotationMatrix = new Matrix();

    /**
     * Value of the last real province picked in the spinner; it stays null until one is chosen and
     * is not cleared when the placeholder is picked again.
     */
    private String selectedProvince;

    /**
     * Stays null until the CVV first passes its focus check; from then on a non-null value makes
     * showGenericErrorDialog re-apply and show the agreement text.
     */
    private String billingAgreementText = null;

    /**
     * Position handed to isProvinceValid; 0 is the inserted placeholder, which onItemSelected
     * never stores, so this holds the last real position or 0 if none was picked.
     */
    private int selectedProvincePosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = AddCardPresentation.getInstance(this);
        setupViews();
    }

    @Override
    public void showBillingAgreement() {
        // Starts the billing agreement screen through an implicit action only if some installed
        // activity resolves it; otherwise nothing starts and no result with request code 124
        // arrives.
        PackageManager pm = getPackageManager();
        Intent baIntent = new Intent("com.paypal.mobile.onboarding.activities.BillingAgreementActivity");
        if(baIntent.resolveActivity(pm) != null) {
            startActivityForResult(baIntent, 124);
        }
    }

    @Override
    public void showScanCardActivity() {
        // Opens the card.io scanner with expiry, CVV and postal code not required, the app theme
        // kept and manual entry suppressed; the scan returns to onActivityResult under request
        // code 123.
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.requireExpiry", false);
        scanIntent.putExtra("io.card.payment.requireCVV", false);
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        startActivityForResult(scanIntent, 123);
    }

    @Override
    public void onAddAddressFail(String header, String message) {
        onFailure(header, message);
    }

    @Override
    public void onAddAddressSuccess() {
        // Runs after the address was accepted and reads the card fields again, so the values sent
        // are whatever the fields hold at this moment, not a copy taken by validateInputs.
        EditText cardNoEt = (EditText) findViewById(R.id.edt_activity_add_card_card_no);
        EditText expDateEt = (EditText) findViewById(R.id.edt_activity_add_card_exp_date);
        EditText cvvNoEt = (EditText) findViewById(R.id.edt_activity_add_card_cvv);

        String cardNo = cardNoEt.getText().toString().trim();
        String expDate = expDateEt.getText().toString().trim();
        String cvvNo = cvvNoEt.getText().toString().trim();

        // Expects the month/year form checked by validateInputs, e.g. "04/27" gives month 4 and
        // year 27; text without a slash would make index 1 throw, and non-digit parts would make
        // parseInt throw.
        String[] expDateNumbers = expDate.split("/");

        presenter.addCard(cardNo, Integer.parseInt(expDateNumbers[0]), Integer.parseInt(expDateNumbers[1]), cvvNo);
    }

    @Override
    public boolean isOnboardingFlow() {
        // A missing extra reads as false, so the screen behaves as the non-onboarding flow by
        // default.
        return getIntent().getBooleanExtra("is-onboarding-flow", false);
    }

    @Override
    public boolean isExistingUserLoginFlow() {
    	
    	// Only flow type 2 counts as the existing-user login flow; type 1, a missing extra (read
    	// as -1) and any other value all return false.
    	int flowType = getIntent().getIntExtra("onboarding-flow-type", -1);
        if (flowType == 1) {
            return false;
        }
        
        if (flowType == 2){
        	return true;
        }
        
        return false;
    }

    @Override
    public void showOnboardingSuccess() {
        // Opens a deep-link URI under a custom action, then finishes this activity so back
        // navigation does not return to the card form.
        Intent intent = new Intent("com.paypal.android.AIRTIME", Uri.parse("paypal://onboarding_success?anim_data=signup"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onAddCardSuccess() {
    }

    @Override
    public void onAddCardError(String header, String message) {
        // Card errors take the same inherited onFailure path as address failures.
        onFailure(header, message);
    }


    @Override
    public void onAddressFecthed(AddressResponseVO res) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 123 (scanner) and 124 (billing agreement) are handled; any other code
        // returns at once and leaves this activity's result untouched.
        switch (requestCode) {
            case 123:
                // A result without the scan extra, such as a null intent, shows the generic error
                // and still goes on to the result-code handling below.
                if(data != null && data.hasExtra("io.card.payment.scanResult")) {
                    CreditCard card = data.getParcelableExtra("io.card.payment.scanResult");
                    fillCardFromScan(card);
                }
                else {
                    showGenericError();
                }
                break;
            case 124:
            	// handle the billing agreement result.
            	break;
            default:
                return;
        }

        // For both handled request codes, the returned result code decides what follows. OK is
        // passed on as this activity's result and then shows onboarding success or finishes.
        // CANCELED is passed on and finishes, and any other code shows the generic error while the
        // activity stays open.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if(isOnboardingFlow()) {
                showOnboardingSuccess();
            }
            else {
                finish();
            }
        }
        else if(resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            showGenericError();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs before the presenter is told of the back press.
        super.onBackPressed();
        presenter.onBackPressed();
    }

    private void showFieldError(EditText view) {
        // Picks the message by matching the view's resource ID; a view with any other ID gets no
        // error set.
        if(view.getId() == R.id.edt_activity_add_card_card_no) {
            view.setError(getResources().getString(R.string.add_card_activity_card_no_error));
        }
        else if(view.getId() == R.id.edt_activity_add_card_exp_date) {
            view.setError(getResources().getString(R.string.add_card_activity_exp_date_error));
        }
        else if(view.getId() == R.id.edt_activity_add_card_cvv) {
            view.setError(getResources().getString(R.string.add_card_activity_cvv_error));
        }
        else if(view.getId() == R.id.edt_activity_add_card_cap) {
            view.setError(getResources().getString(R.string.add_card_activity_cap_error));
        }
        else if(view.getId() == R.id.edt_activity_add_card_address) {
            view.setError(getResources().getString(R.string.add_card_activity_address_error));
        }
        else if(view.getId() == R.id.edt_activity_add_card_city) {
            view.setError(getResources().getString(R.string.add_card_activity_city_error));
        }
    }

    private void showProvinceError(Spinner spinner) {
        // Assumes the spinner's selected item view is a TextView, because the error is set on that
        // view rather than on the spinner.
        TextView tv = (TextView) spinner.getSelectedView();
        tv.setError(getResources().getString(R.string.add_card_activity_province_error));
    }


    private void setupViews() {

        // The layout must be inflated first, since every findViewById below depends on it.
        setContentView(R.layout.activity_add_card_expandable_lyt);

        final EditText expDateEt = (EditText) findViewById(R.id.edt_activity_add_card_exp_date);

        final EditText cvvEt = (EditText) findViewById(R.id.edt_activity_add_card_cvv);

        // The agreement stays hidden until the CVV focus check below succeeds.
        setBillingAgreementVisible(false);

        // Formats the expiry as MM/ while typing. A first digit above 1 cannot start a month, so
        // "3" becomes "03/", and a second digit as in "12" becomes "12/". Backspacing "12/" gives
        // "12" with slashInserted set, so the last digit is dropped too, leaving "1". Each setText
        // re-enters this listener, but the new text (length 3, or a single 0 or 1) matches none of
        // the branches.
        expDateEt.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.charAt(s.length() - 1) > '1') {
                    expDateEt.setText(String.format("0%s/", s));
                    slashInserted = true;
                    expDateEt.setSelection(expDateEt.getText().length());
                } else if (s.length() == 2 && !slashInserted) {
                    expDateEt.setText(String.format("%s/", s));
                    slashInserted = true;
                    expDateEt.setSelection(expDateEt.getText().length());
                } else if (s.length() == 2 && slashInserted) {
                    expDateEt.setText(s.subSequence(0, s.length() - 1));
                    slashInserted = false;
                    expDateEt.setSelection(expDateEt.getText().length());
                }
                // Five characters, such as "12/27", is a full MM/YY, so focus moves on to the CVV.
                if (s.length() == 5) {
                    cvvEt.requestFocus();
                }
            }
        });

        // Like the other focus listeners, this one validates only when the field loses focus, so
        // errors appear as the user moves on rather than on every keystroke.
        expDateEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                               @Override
                                               public void onFocusChange(View v, boolean hasFocus) {
                                                   if(!hasFocus) {
                                                       if(!presenter.isExpDateValid(expDateEt.getText().toString().trim())) {
                                                           showFieldError(expDateEt);
                                                       }
                                                   }
                                               }
                                           }
        );


        final EditText cardNoEt = (EditText) findViewById(R.id.edt_activity_add_card_card_no);

        // An invalid card number disables and darkens the expiry and CVV fields until the number
        // is edited or passes; a valid one re-enables them.
        cardNoEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                              @Override
                                              public void onFocusChange(View v, boolean hasFocus) {
                                                  if(!hasFocus) {
                                                      if(!presenter.isCardNoValid(cardNoEt.getText().toString().trim())) {
                                                          showGenericErrorDialog(false);
                                                          showFieldError(cardNoEt);
                                                      }
                                                      else {
                                                          showGenericErrorDialog(true);
                                                      }
                                                  }
                                              }
                                          }

        );

        // Any edit to the card number re-enables expiry and CVV at once, before the number is
        // checked again on focus loss.
        cardNoEt.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // clear errors
                showGenericErrorDialog(true);
            }
        });

        // The CVV is checked against the card number, so the number is checked first; a failure of
        // either hides the billing agreement.
        cvvEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                           @Override
                                           public void onFocusChange(View v, boolean hasFocus) {
                                               if(!hasFocus) {
                                                   if(!presenter.isCardNoValid(cardNoEt.getText().toString().trim())) {
                                                       showFieldError(cardNoEt);
                                                       setBillingAgreementVisible(false);
                                                       return;
                                                   }

                                                   if(!presenter.isCvvValid(cvvEt.getText().toString().trim(), cardNoEt.getText().toString().trim())) {
                                                       showFieldError(cvvEt);
                                                       setBillingAgreementVisible(false);
                                                   }
                                                   else {
                                                       // Reset on each successful CVV check. When the
                                                       // experience string equals the fixed value below,
                                                       // the presenter is not asked, and the empty text is
                                                       // inserted into the agreement message.
                                                       billingAgreementText = "";
                                                       if (!(CommonHandle.getCommonProperties().getExperience().equals("telcel"))) {
                                                           billingAgreementText = presenter.getCardText(cardNoEt.getText().toString());
                                                       }
                                                       // A null from getCardText leaves the agreement's
                                                       // visibility as it was and also stops
                                                       // showGenericErrorDialog from showing it.
                                                       if (billingAgreementText != null) {
                                                           TextView billingAgreementTo = (TextView) findViewById(R.id.onboarding_billing_agreement);
                                                           // The agreement string resource is a format with one
                                                           // placeholder that receives the card text.
                                                           String agreementFormat = String.format(getResources().getString(R.string.onboarding_billing_agreement),billingAgreementText);
                                                           billingAgreementTo.setText(agreementFormat);
                                                           setBillingAgreementVisible(true);
                                                       }
                                                   }
                                               }
                                           }
                                       }

        );


        final EditText capEt = (EditText) findViewById(R.id.edt_activity_add_card_cap);

        capEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                           @Override
                                           public void onFocusChange(View v, boolean hasFocus) {
                                               if(!hasFocus) {
                                                   // A valid cap value is passed to the presenter's
                                                   // getaddressSuggests; an invalid one only shows the
                                                   // field error.
                                                   if(!presenter.isCapValid(capEt.getText().toString().trim())) {
                                                       showFieldError(capEt);
                                                   } else {
                                                       presenter.getaddressSuggests(capEt.getText().toString().trim());
                                                   }
                                               }
                                           }
                                       }

        );

        final EditText addressEt = (EditText) findViewById(R.id.edt_activity_add_card_address);

        addressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                               @Override
                                               public void onFocusChange(View v, boolean hasFocus) {
                                                   if(!hasFocus) {
                                                       if(!presenter.isAddressValid(addressEt.getText().toString().trim())) {
                                                           showFieldError(addressEt);
                                                       }
                                                   }
                                               }
                                           }

        );

        final EditText cityEt = (EditText) findViewById(R.id.edt_activity_add_card_city);

        cityEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if(!hasFocus) {
                                                    if(!presenter.isCityValid(cityEt.getText().toString().trim())) {
                                                        showFieldError(cityEt);
                                                    }
                                                }
                                            }
                                        }

        );

        Spinner provinceSpinner = (Spinner) findViewById(R.id.spn_add_card_province);
        Gson gson = new Gson();
        // Province options come from a JSON array held in a string resource and parsed by Gson.
        OnboardingOption[] provinceList = gson.fromJson(getResources().getString(R.string.onboarding_states), OnboardingOption[].class);
        // Copied into a LinkedList because the list from Arrays.asList is fixed-size and would
        // reject the insert at index 0.
        List<OnboardingOption> provinceListList = new LinkedList(Arrays.asList(provinceList));
        // The placeholder at position 0 uses the same string as both label and value;
        // onItemSelected ignores it.
        provinceListList.add(0, new OnboardingOption(getString(R.string.Select_State), getString(R.string.Select_State)));
        StateArrayAdapter provinceAdapter = new StateArrayAdapter(this, provinceListList);
        provinceSpinner.setSelection(0);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder again does not clear the earlier choice, so both fields
                // keep the last real selection.
                if (position != 0) {
                    OnboardingOption option = (OnboardingOption) parent.getItemAtPosition(position);
                    selectedProvince = option.getValue();
                    selectedProvincePosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        Button nextB = (Button) findViewById(R.id.btn_activity_add_card_next);
        nextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateInputs stops at the first failing field; only when all pass is the
                // address sent, and the card follows from onAddAddressSuccess.
                if(validateInputs()) {
                    EditText capEt = (EditText) findViewById(R.id.edt_activity_add_card_cap);
                    EditText addressEt = (EditText) findViewById(R.id.edt_activity_add_card_address);
                    EditText cityEt = (EditText) findViewById(R.id.edt_activity_add_card_city);
                    Spinner provinceSpinner = (Spinner) findViewById(R.id.spn_add_card_province);

                    String cap = capEt.getText().toString().trim();
                    String address = addressEt.getText().toString().trim();
                    String city = cityEt.getText().toString().trim();
                    // Sends the province stored by onItemSelected rather than reading the
                    // spinner's current item.
                    AddAddressPresentation.getInstance(AddCardActivity.this).addAddress(cap, address, city, selectedProvince);
                }
            }
        });


        Button addLaterB = (Button) findViewById(R.id.btn_activity_add_card_add_latter);

        // Outside onboarding the skip button is removed from the layout; only in onboarding is it
        // wired to skipAddCard.
        if(!isOnboardingFlow()) {
            addLaterB.setVisibility(View.GONE);
        }
        else {
            addLaterB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.skipAddCard();
                }
            });
        }


        ImageButton ib = (ImageButton)findViewById(R.id.img_activity_add_card_scan_card);

        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is requested through the presenter; the scanner itself is opened by
                // showScanCardActivity.
                presenter.scanCard();
            }
        });

        final ImageView expandArrow = (ImageView) findViewById(R.id.img_activity_add_card_expand_ba);
        expandArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout baLyt = (LinearLayout) findViewById(R.id.lyt_activity_add_card_ba);
                // Rotates about the drawable's centre (half its width and height), so the arrow
                // flips in place; postRotate adds to the shared matrix's earlier rotation.
                rotationMatrix.postRotate(180,expandArrow.getDrawable().getBounds().width()/2,expandArrow.getDrawable().getBounds().height()/2);
                expandArrow.setImageMatrix(rotationMatrix);
                // The tag records the panel state, "1" expanded and "0" collapsed. The layout must
                // give the arrow an initial tag, since a null tag would throw here.
                if(expandArrow.getTag().equals("1")) {
                    baLyt.setVisibility(View.GONE);
                    expandArrow.setTag("0");
                } else {
                    baLyt.setVisibility(View.VISIBLE);
                    expandArrow.setTag("1");
                }
            }
        });

    }

    /**
     * Shows no dialog. False disables the expiry and CVV fields and their layouts and gives the
     * layouts a dark background; true clears the background and enables them. In both cases a
     * non-null billingAgreementText re-applies and shows the agreement.
     */
    private void showGenericErrorDialog(boolean isEditable) {
        TextInputLayout expDateInputLyt = (android.support.design.widget.TextInputLayout) findViewById(R.id.ti_activity_add_card_exp_date);
        TextInputLayout cvvInputLyt = (android.support.design.widget.TextInputLayout) findViewById(R.id.ti_activity_add_card_cvv);

        EditText expDateEt = (EditText) findViewById(R.id.edt_activity_add_card_exp_date);
        EditText cvvEt = (EditText) findViewById(R.id.edt_activity_add_card_cvv);

        if (isEditable) {
            expDateInputLyt.setBackground(null);
            cvvInputLyt.setBackground(null);
        } else {
            expDateInputLyt.setBackground(getResources().getDrawable(R.drawable.core_button_primary_dark_background));
            cvvInputLyt.setBackground(getResources().getDrawable(R.drawable.core_button_primary_dark_background));
        }

        // Both the edit texts and their TextInputLayouts are toggled, so neither accepts input
        // while disabled.
        expDateEt.setEnabled(isEditable);
        cvvEt.setEnabled(isEditable);
        expDateInputLyt.setEnabled(isEditable);
        cvvInputLyt.setEnabled(isEditable);
        if (billingAgreementText != null) {
            TextView billingAgreementTo = (TextView) findViewById(R.id.onboarding_billing_agreement);
            String agreementFormat = String.format(getResources().getString(R.string.onboarding_billing_agreement), billingAgreementText);
            billingAgreementTo.setText(agreementFormat);
            setBillingAgreementVisible(true);
        }
    }

    @SuppressLint("DefaultLocale")
    private void fillCardFromScan(CreditCard card) {

        EditText cardNoEt = (EditText) findViewById(R.id.edt_activity_add_card_card_no);
        EditText expDateEt = (EditText) findViewById(R.id.edt_activity_add_card_exp_date);
        EditText cvvEt = (EditText) findViewById(R.id.edt_activity_add_card_cvv);

        // The scanner's formatted number groups digits with spaces; removing them gives the
        // unspaced form typed into this field.
        cardNoEt.setText(card.getFormattedCardNumber().replace(" ", ""));
        expDateEt.setText(String.format("%d/%d", card.expiryMonth, card.expiryYear));
        cvvEt.setText(card.cvv);
    }

    /**
     * Shows or hides the agreement checkbox and its text together; GONE also frees their layout
     * space.
     */
    private void setBillingAgreementVisible(boolean isVisible) {
        CheckBox chkAgreement = (CheckBox) findViewById(R.id.chk_activity_add_card_with_agreement_cvv_agg);
        TextView onboardingBillingAgreement = (TextView) findViewById(R.id.onboarding_billing_agreement);
        if (isVisible) {
            chkAgreement.setVisibility(View.VISIBLE);
            onboardingBillingAgreement.setVisibility(View.VISIBLE);
        } else {
            chkAgreement.setVisibility(View.GONE);
            onboardingBillingAgreement.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every field, then checks them in a fixed order: card number, expiry, CVV, cap,
     * address, city, then province. It returns false at the first failure and marks only that
     * field, so later fields are not flagged in the same pass.
     */
    private boolean validateInputs() {

        EditText cardNoEt = (EditText) findViewById(R.id.edt_activity_add_card_card_no);
        EditText expDateEt = (EditText) findViewById(R.id.edt_activity_add_card_exp_date);
        EditText cvvEt = (EditText) findViewById(R.id.edt_activity_add_card_cvv);
        EditText capEt = (EditText) findViewById(R.id.edt_activity_add_card_cap);
        EditText addressEt = (EditText) findViewById(R.id.edt_activity_add_card_address);
        EditText cityEt = (EditText) findViewById(R.id.edt_activity_add_card_city);
        Spinner provinceSpinner = (Spinner) findViewById(R.id.spn_add_card_province);

        String cardNo = cardNoEt.getText().toString().trim();
        String expDate = expDateEt.getText().toString().trim();
        String cvvNo = cvvEt.getText().toString().trim();
        String cap = capEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        String city = cityEt.getText().toString().trim();
        OnboardingOption option = (OnboardingOption) provinceSpinner.getSelectedItem();
        String province = option.getLabel().toString();

        if(!presenter.isCardNoValid(cardNo)) {
            showFieldError(cardNoEt);
            return false;
        }

        if(!presenter.isExpDateValid(expDate)) {
            showFieldError(expDateEt);
            return false;
        }

        if(!presenter.isCvvValid(cvvNo,cardNo)) {
            showFieldError(cvvEt);
            return false;
        }

        if (!presenter.isCapValid(cap)) {
            showFieldError(capEt);
            return false;
        }

        if (!presenter.isAddressValid(address)) {
            showFieldError(addressEt);
            return false;
        }

        if (!presenter.isCityValid(city)) {
            showFieldError(cityEt);
            return false;
        }

        // Uses the position stored by onItemSelected, which is still 0 if no real province was
        // picked.
        if (!presenter.isProvinceValid(selectedProvincePosition)) {
            showProvinceError(provinceSpinner);
            return false;
        }
        // Last check: the agreement checkbox must be ticked, and its error is set on the checkbox
        // itself.
        CheckBox cvvAgg = (CheckBox) findViewById(R.id.chk_activity_add_card_with_agreement_cvv_agg);
        if(!cvvAgg.isChecked()) {
            cvvAgg.setError(getResources().getString(R.string.add_card_activity_aggrement_error));
            return false;
        }

        return true;
    }
}
