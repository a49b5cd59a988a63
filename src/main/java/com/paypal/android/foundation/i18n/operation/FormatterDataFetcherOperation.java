package com.paypal.android.foundation.i18n.operation;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.i18n.model.server.FoundationGriffinContent;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.Map;

/**
 * Service operation that fetches the formatter content (currency, address, name and date)
 * for a given country and locale.
 *
 */
public class FormatterDataFetcherOperation extends ServiceOperation<FoundationGriffinContent> {

    protected String countryCode;
    protected String localeStr;

    /**
     * Construct the operation for the given country and locale.
     *
     * @param countryCode Country Code of the territory for which formatter data is retrieved (e.g. US for USA)
     * @param localeStr   ISO Locale Identifier of the locale for which the formatter data to be presented
     */
    public FormatterDataFetcherOperation(String countryCode, String localeStr) {
        super(FoundationGriffinContent.class);

        // Both values go into the endpoint path exactly as given, so empty values are rejected
        // here.
        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(localeStr);
        this.countryCode = countryCode;
        this.localeStr = localeStr;
    }

    /**
     * Return endpoint URL path string.
     *
     * @return URL Path String
     */
    @Override
    protected String getEndpoint() {
        // Country comes first, then locale. For example, "US" and "en_US" give
        // "/v1/mfscontent/content/android/6.0/g11nformat/US/en_US".
        return "/v1/mfscontent/content/android/6.0/g11nformat/" + countryCode + "/" + localeStr;
    }

    /**
     * @param path            endpoint path
     * @param extraParamsMap  any extra query params for the request to be sent (this is useful in operations
     *                        where you want a pass-through routing).
     * @param contextDataMap: data for the context of this operation. Can be nil.
     * @return A representation of the HTTP(S) request that will be run.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map extraParamsMap, Map contextDataMap) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(extraParamsMap);
        CommonContracts.requireAny(contextDataMap);

        // This is always a GET. The extra params are passed through, and contextDataMap does not
        // affect the request.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), path, extraParamsMap);
    }

}
