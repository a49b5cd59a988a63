/*
 * Collects a card to add, filling it from a card.io scan. On service connection it loads the card
 * metadata collection, either from the cached account model or from the wallet service, whose
 * answer arrives as a bus event while the activity is started. A scan result builds a
 * MutableCredebitCard and looks up the matching metadata definition. That definition decides
 * whether the issuer number, start year and birth date fields are shown. A
 * CreateCredebitAccountEvent ends the screen with RESULT_OK on success, or dismisses the progress
 * dialog on error.
 */
package com.paypal.android.telcel.fi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.events.CreateCredebitAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.RetrieveFinancialInstrumentMetadataCollectionEvent;
import com.paypal.android.telcel.home.activity.ActivityDatePickerFragment;

import de.greenrobot.event.EventBus;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;

public class AddCreditCard extends BaseActivity implements ActivityDatePickerFragment.CustomDatePickerListener {

	AccountProfile accountProfile;
	private FinancialInstrumentMetadataCollection metadataCollection;

	private RelativeLayout startYearLayout;

	/**
	 * Each flag mirrors whether its field is visible; updateFieldVisibility clears all three and
	 * then sets them from the selected definition.
	 */
	boolean issuerNumberRequired = false;
	boolean startYearRequired = false;
	boolean dobRequired = false;

	/**
	 * If this is non-null when cached metadata is applied, it is passed once to
	 * updateFinancialInstrumentMetadataDefinition and then cleared.
	 */
	private String pendingDefinitionId;

	private EditText issuerNumberInput;

	private EditText dobInput;

	/**
	 * Rebuilt from scratch on every successful scan.
	 */
	private MutableCredebitCard newCard;
	private FinancialInstrumentMetadataDefinition selectedDefinition;

	private LinearLayout scanResultLayout;
	private TextView scanResultText;

	@Override
	public void onServiceConnected() {
		loadMetadataCollection();
	}


	private String logTag = AddCreditCard.class.getName();
	/**
	 * Public, and dismissed here only on a create error and only when non-null.
	 */
	public ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_card);
		startYearLayout = findViewById(R.id.PPAddCard_startDateContainer);
		issuerNumberInput = findViewById(R.id.PPAddcard_issuerNumber);
		dobInput = findViewById(R.id.PPAddcard_dob);
		scanResultLayout = findViewById(R.id.add_credit_card_scan_result);
		scanResultText = findViewById(R.id.add_credit_card_scan_result_text);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The subscription lasts from onStart to onStop, so bus events posted while the activity
		// is stopped are not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Greenrobot EventBus finds this handler by its onEvent name and parameter type; on success
	 * the caller of this activity receives RESULT_OK.
	 */
	public void onEvent(CreateCredebitAccountEvent event) {
		if (event.isError) {
			Log.e(logTag, "Retrieved the FI failed");
			if (dialog != null) {
				dialog.dismiss();
			}
		} else {
			Log.e(logTag, "Create worked!!");
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Any request code reaching onActivityResult is treated the same way, because the check there
	 * is on the scan-result extra, not on this code.
	 */
	private int scanRequestCode = 100;
	public void onScanPress(View pressed) {
		Intent scanIntent = new Intent(AddCreditCard.this, CardIOActivity.class);

		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true); // default: false
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true); // default: false
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false); // default: false
		scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false); // default: false
		scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, false); // default: false

		// scanRequestCode is only used within this activity.
		startActivityForResult(scanIntent, scanRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		String resultDisplayStr;
		// Without data or without the scan-result extra, for example when the scanner is backed
		// out of, only the cancel text is shown and the previous card is kept.
		if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
			// metadataCollection may not be loaded yet when a scan result arrives; then no
			// definition is selected.
			CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

			// Look up the metadata for the scanned card.
			selectedDefinition = metadataCollection == null ? null : metadataCollection.getMetadataForCard(FinancialInstrumentActionType.Type.ADD,
					scanResult.getFormattedCardNumber());
			// When no definition matches, all optional fields end up hidden.
			updateFieldVisibility(selectedDefinition);

			resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

			if (scanResult.isExpiryValid()) {
				resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
			}

			if (scanResult.cvv != null) {
				// Never log or display a CVV
				resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
			}

			if (scanResult.postalCode != null) {
				resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
			}

			CardType scannedCardType =  scanResult.getCardType();
			String cardActulaType = scannedCardType.getDisplayName(null);
			newCard = new MutableCredebitCard();
			// The formatted number has spaces between digit groups, and replace strips them, so
			// "1234 5678" becomes "12345678".
			newCard.setCardNumber(scanResult.getFormattedCardNumber().replace(" ",""));
			newCard.setExpirationMonth(scanResult.expiryMonth);
			newCard.setExpirationYear(scanResult.expiryYear);
			newCard.setCvvNumber(scanResult.cvv);

			// Once shown, the result panel stays visible for later scans, including cancelled
			// ones.
			scanResultLayout.setVisibility(View.VISIBLE);

		} else {
			resultDisplayStr = "Scan was canceled.";
		}

		scanResultText.setText(resultDisplayStr);
	}

	public void onEvent(RetrieveFinancialInstrumentMetadataCollectionEvent event) {
		if (event.isError) {
			Log.e(logTag, "Retrieve Financial Instrument Metadata Collection failed because :" + event.errorMessage);
		} else {
			// Stored directly, without the pendingDefinitionId step that applyMetadataCollection
			// performs on the cached path.
			metadataCollection = event.getFinancialInstrumentMetadataCollection();
			Log.e(logTag, "got Retrieve Financial Instrument Metadata Collection " + metadataCollection);
		}
	}

	private void loadMetadataCollection() {
		// Does nothing once a collection is held, so a reconnection does not fetch it again.
		if (metadataCollection == null) {
			// The collection already kept in the account model is used first. Only when that is
			// null does it read the profile's country code and request the collection from the
			// wallet service, with the reply arriving as a bus event.
			FinancialInstrumentMetadataCollection temp = AppHandles.getInstance(getApplicationContext()).getAccountModel(getApplicationContext()).getFinancialInstrumentMetadataCollection();
			if (temp == null) {
				accountProfile = AppHandles.getInstance(getApplicationContext()).getProfileOrchestrator(getApplicationContext()).getAccountProfile();
				mWalletService.retrieveFinancialInstrumentMetadataCollection(accountProfile.getCountryCode());
			} else {
				applyMetadataCollection(temp);
			}
		}
	}


	void applyMetadataCollection(@NonNull FinancialInstrumentMetadataCollection result) {
		metadataCollection = result;
		if (pendingDefinitionId != null) {
			updateFinancialInstrumentMetadataDefinition(pendingDefinitionId);
			pendingDefinitionId = null;
		}
	}

	public void updateFinancialInstrumentMetadataDefinition(String cardNumber) {
		updateFieldVisibility(selectedDefinition);
	}

	private void updateFieldVisibility(@Nullable FinancialInstrumentMetadataDefinition metadata) {
		// Every field is hidden and every flag cleared first, so a later scan with a different or
		// null definition cannot leave fields from an earlier card visible.
		startYearLayout.setVisibility(View.GONE);

		issuerNumberInput.setVisibility(View.GONE);
		dobInput.setVisibility(View.GONE);
		issuerNumberRequired = false;
		startYearRequired = false;
		dobRequired = false;

		// Update visibility of the non-essential fields
		if (metadata != null) {
			// Each required flag is reset above and set only when the definition carries that
			// field.
			if (metadata.getIssuerNumber() != null) {
				issuerNumberRequired = metadata.getIssuerNumber().isRequired();
			}
			if (issuerNumberRequired) {
				issuerNumberInput.setVisibility(View.VISIBLE);
			}
			if (metadata.getStartYear() != null) {
				startYearRequired = metadata.getStartYear().isRequired();
			}
			if (startYearRequired) {
				startYearLayout.setVisibility(View.VISIBLE);
			}
			if (metadata.getDobDay() != null) {
				// Birth date counts as required when any of day, month or year is required; the
				// presence of the day part is what gates reading all three.
				dobRequired = (metadata.getDobDay().isRequired() || metadata.getDobMonth().isRequired() || metadata.getDobYear().isRequired());
			}
			if (dobRequired) {
				dobInput.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Date picker callback; the chosen date is not used.
	 */
	@Override
	public void populateSetDate(int year, int month, int day) {

	}
}
