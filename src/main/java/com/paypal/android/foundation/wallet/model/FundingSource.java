package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.UniqueId;

/**
 * ****** FundingSource ******.
 * <p>
 * FundingSource is an interface for model objects representing accounts, cards or other
 * sources that users may employ to pay for purchases.
 * <p>
 * FundingSources have names and nicknames.
 */
public interface FundingSource {
    /**
     * Keys used to declare the funding source properties.
     */
    String KEY_fundingSource_usable = "usable";
    /**
     * The four preference keys are independent flags. Online and offline each have a preferred and
     * a preferable marker, read through the matching isUser methods.
     */
    String KEY_fundingSource_userOnlinePreferred = "userOnlinePreferred";
    String KEY_fundingSource_userOnlinePreferable = "userOnlinePreferable";
    /**
     * The offline flags are separate fields from the online ones, so one source can be marked
     * preferred online but not offline.
     */
    String KEY_fundingSource_userOfflinePreferred = "userOfflinePreferred";
    String KEY_fundingSource_userOfflinePreferable = "userOfflinePreferable";

    /**
     * Returns the unique identifier for a funding source.
     *
     * @return A unique identifier for this funding source, or null.
     */
    @Nullable
    UniqueId getUniqueId();

    /**
     * Returns the customized name for a funding source.
     *
     * @return The nickname for this funding source, if set.
     */
    @Nullable
    String getNickname();

    /**
     * Returns a name for this FundingSource.
     *
     * @return The name for this funding source.
     */
    @Nullable
    String getName();

    /**
     * Is this instance of the funding source usable?
     *
     * @return True if the funding source is usable
     */
    boolean isUsable();

    /**
     * Has the user marked this as their online preferred funding source?
     *
     * @return Has the user marked this as their online preferred funding source?
     */
    boolean isUserOnlinePreferred();

    /**
     * Has the user marked this as their online preferable funding source?
     *
     * @return Has the user marked this as their online preferable funding source?
     */
    boolean isUserOnlinePreferable();

    /**
     * Has the user marked this as their offline preferred funding source?
     *
     * @return Has the user marked this as their offline preferred funding source?
     */
    boolean isUserOfflinePreferred();

    /**
     * Has the user marked this as their offline preferable funding source?
     *
     * @return Has the user marked this as their offline preferable funding source?
     */
    boolean isUserOfflinePreferable();
}
