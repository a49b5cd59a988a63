/*
 * Collects the query parameters for a metadata request as a string map. The constructor checks and
 * stores the country code, instrument type and action; an optional setter records a bank data
 * format; and build writes the entries. The bank data format is emitted only for BANK instruments,
 * falling back to LOCAL when it was never set.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.HashMap;
import java.util.Map;

public final class FinancialInstrumentMetadataRequestBuilder {
    private static final String PARAM_BANK_DATA_FORMAT = "bank-data-format";
    private static final String PARAM_COUNTRY_CODE = "country";
    private static final String PARAM_INSTRUMENT_ACTION = "instrument-action";
    private static final String PARAM_INSTRUMENT_TYPE = "instrument-type";
    /**
     * Read by build only for BANK instruments; it stays null until setBankDataFormat or build
     * assigns it.
     */
    private BankDataFormat bankDataFormat;
    private final String countryCode;
    private final FinancialInstrumentActionType.Type instrumentAction;
    private final FinancialInstrumentType.Type instrumentType;
    /**
     * One map instance lives for the builder's lifetime and build returns it directly, so repeated
     * build calls write into and return the same map.
     */
    Map<String, String> metadataParams = new HashMap();

    public FinancialInstrumentMetadataRequestBuilder(@NonNull String countryCode, @NonNull FinancialInstrumentType.Type instrumentType, @NonNull FinancialInstrumentActionType.Type instrumentAction) {
        CommonContracts.requireCountryCode(countryCode);
        CommonContracts.requireNonNull(instrumentType);
        CommonContracts.requireNonNull(instrumentAction);
        this.countryCode = countryCode;
        this.instrumentType = instrumentType;
        this.instrumentAction = instrumentAction;
    }

    public FinancialInstrumentMetadataRequestBuilder setBankDataFormat(BankDataFormat bankData) {
        // Rejects null through CommonContracts, so the LOCAL fallback in build is the only way to
        // clear a choice back to a default.
        CommonContracts.requireNonNull(bankData);
        this.bankDataFormat = bankData;
        return this;
    }

    public Map<String, String> build() {
        // For example, BANK with no format set gives four entries: bank-data-format "LOCAL",
        // country, instrument-type "BANK" and instrument-action. Any other type gives three, and a
        // format set through the setter is ignored.
        if (this.instrumentType == FinancialInstrumentType.Type.BANK) {
            if (this.bankDataFormat == null) {
                // The default is written back to the field, so later build calls also send LOCAL.
                this.bankDataFormat = BankDataFormat.LOCAL;
            }
            this.metadataParams.put(PARAM_BANK_DATA_FORMAT, this.bankDataFormat.name());
        }
        this.metadataParams.put(PARAM_COUNTRY_CODE, this.countryCode);
        // Enum values are sent by name(), so the server sees the constant names exactly as spelled
        // in the enums.
        this.metadataParams.put(PARAM_INSTRUMENT_TYPE, this.instrumentType.name());
        this.metadataParams.put(PARAM_INSTRUMENT_ACTION, this.instrumentAction.name());
        return this.metadataParams;
    }

    @VisibleForTesting
    Map<String, String> getMetadataParams() {
        return this.metadataParams;
    }
}
