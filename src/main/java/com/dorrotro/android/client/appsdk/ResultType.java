package com.dorrotro.android.client.appsdk;

/**
 * <p>
 * {@link FidoOut#fidoStatus} result values.
 * </p>
 */
public enum ResultType {
	/** Match Success */
	SUCCESS,
	/** Match Failure */
	FAILURE,
	/** Canceled */
	CANCELED,
	/** NoMatch */
	NO_MATCH,
	/** InvalidUrl */
	INCORRECT_ORIGIN,
	/** MatchFailureNoRegRecord */
	NOT_INSTALLED,
	/** BadMFACVersion */
	NOT_COMPATIBLE,
	/** AppNotFound */
	APP_NOT_FOUND,
	
	/**
	 * Entries from here on carry no doc comments. Order matters: AppSDK2 compares init's short
	 * result with SUCCESS.ordinal(), so SUCCESS must stay first.
	 */
	UPDATE,
	
	TRANSACTION_ERROR,

	TSI_ERROR,
	
	WAIT_USER_ACTION,
	
	INSECURE_TRANSPORT,

	PROTOCOL_ERROR,

	USER_LOCKOUT
};
