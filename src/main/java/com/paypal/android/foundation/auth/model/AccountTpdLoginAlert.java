/*
 * Holds a login alert that may carry a URL-encoded list of verification codes, which the
 * constructor turns into a list of strings. The getter never returns null: a missing, too-short or
 * undecodable value yields an empty list.
 */
package com.paypal.android.foundation.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AccountTpdLoginAlert extends AccountActionAlert {
    private static final DebugLogger logger = DebugLogger.getLogger(AccountTpdLoginAlert.class);

    private final List<String> mTpdVerificationCodes;

    @Override
    protected Class propertySetClass() {
        return AccountTpdLoginAlertPropertySet.class;
    }

    public AccountTpdLoginAlert(@NonNull JSONObject jSONObject, @Nullable ParsingContext parsingContext) {
        super(jSONObject, parsingContext);
        String codes = (String) getObject("tpd_verification_codes");
        // A value of two characters or fewer, such as [], holds no codes, so parsing is skipped
        // and the field stays null.
        if (codes != null && codes.length() > 2) {
            mTpdVerificationCodes = getCodesAsListFromString(codes);
        } else {
            mTpdVerificationCodes = null;
        }
    }

    @NonNull public List<String> getTpdVerificationCodes() {
        return (mTpdVerificationCodes == null) ? Collections.<String>emptyList() : mTpdVerificationCodes;
    }

    /**
     * Example: ["12", "34"] loses its whitespace, then its first and last characters, then its
     * quotes. That leaves 12,34, which splits into the list [12, 34].
     */
    private List<String> getCodesAsListFromString(@NonNull String str) {
        String decodedStr = null;
        try {
            // URLDecoder also turns + into a space, and the whitespace removal below then drops
            // it.
            decodedStr = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.debug("AccountTPDLoginCode: could not be decoded"); // Should not go here.
            // Returning null here leaves the field null, which getTpdVerificationCodes reports as
            // an empty list.
            return null;
        }
        String whiteSpaceRemovedString = decodedStr.replaceAll("\\s+", "");
        decodedStr = whiteSpaceRemovedString.substring(1, whiteSpaceRemovedString.length() - 1).replace("\"", "");
        if (decodedStr.isEmpty()) {
            return Collections.<String>emptyList();
        }
        // Arrays.asList gives a fixed-size list backed by the split array, so callers cannot add
        // or remove codes.
        return Arrays.asList(decodedStr.split(","));
    }

    public static class AccountTpdLoginAlertPropertySet extends AccountActionAlert.AccountActionAlertPropertySet {
        protected void defineProperties() {
            super.defineProperties();
            // The property is optional and sensitive, so the alert parses without codes.
            addProperty(Property.stringProperty("tpd_verification_codes", PropertyTraits.traits().optional().sensitive(), null));
        }
    }

    public static final Parcelable.Creator<AccountTpdLoginAlert> CREATOR = new Parcelable.Creator<AccountTpdLoginAlert>() {
        @Override
        public AccountTpdLoginAlert createFromParcel(@NonNull Parcel in) {
            CommonContracts.requireNonNull(in);
            return AccountTpdLoginAlert.createFromParcel(in, AccountTpdLoginAlert.class);
        }

        @Override
        public AccountTpdLoginAlert[] newArray(int size) {
            return new AccountTpdLoginAlert[size];
        }
    };
}
