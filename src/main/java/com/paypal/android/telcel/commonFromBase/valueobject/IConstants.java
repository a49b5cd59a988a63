/*
 * Shared constants for configuration flags, storage and event keys, request codes, endpoints,
 * error strings and formatting patterns; nothing here holds state or runs code. Every field of an
 * interface is implicitly public, static and final. Each one here is a primitive or String set
 * from a literal, so the compiler copies its value into every class that reads it. A changed value
 * therefore only takes effect in callers that are recompiled along with this interface.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

public interface IConstants {
	
	boolean DEFAULT_MOCK_CONFIG = false;
	String CLIENT_ID_MOCK = "112233445566778899";
	String REDIRECT_URI_MOCK = "http://authenticator.example/response.jsp";
	
	// trigger points
    int DEFAULT_TRIGGER_POINTS_VALUE = -1;

    // Consumer first time use
    String FIRST_TIME_USE_KEY = "com.paypal.android.p2pmobile.FIRST_TIME_USE_KEY";

    String FPTI_TRACKING_CHANNEL = "consapp";

	String SHARED_KEYS = "version.6.shared.keys";

    /**
     * The three upgrade_ values are lowercase while UPGRADE_HANDLED is uppercase; string
     * comparison is case-sensitive, so lookups should go through the constants rather than retyped
     * text.
     */
    String UPGRADE_REQUIRED = "upgrade_required";
    String UPGRADE_MIGRATION_COMPLETE = "upgrade_migration_complete";
    String UPGRADE_COMPLETE = "upgrade_complete";
    String UPGRADE_HANDLED = "UPGRADE_HANDLED";

    String ONBOARDING_HIT_FROM_INSIDE_APP = "ONBOARDING_HIT_FROM_INSIDE_APP";

	String GO_HOME = "GO_HOME";

	//Observer Keys
	String AUTH_SUCCESS_OBSERVER_KEY = "AUTH_SUCCESS_OBSERVER_KEY";
	String SWITCH_USER_OBSERVER_KEY = "SWITCH_USER_OBSERVER_KEY";

	/**
	 * Each request code is a distinct int from 3000 to 3009, so code that branches on them can
	 * tell the ten flows apart. A new code needs an unused value: a repeated value fails to
	 * compile as a duplicate case label in a switch, and in an if chain the first matching test
	 * wins.
	 */
	int BILLING_AGREEMENT_REQUEST_FROM_TOPUP = 3001;
	int BILLING_AGREEMENT_REQUEST = 3000;
	int BILLING_AGREEMENT_REQUEST_FROM_ERROR_FLOW = 3002;
	int BILLING_AGREEMENT_REQUEST_FROM_REQUEST_TOPUP = 3003;
	int PP_ONBOARDING_REQUEST = 3004;
	int ADD_CARD_FROM_TOPUP = 3005;
	int ADD_CARD_FROM_REQUEST_TOPUP = 3006;
	int ADD_CARD_FROM_BILLING_AGREEMENT = 3007;
	int OTP_VERIFICATION_REQUEST_FROM_TOPUP = 3008;
	int OTP_VERIFICATION_REQUEST_FROM_REQUEST_TOPUP = 3009;

	int TRIGGER_DISTANCE_IN_DP = 120;

    boolean USE_DEBUG_URL = true;
    String REDIRECT_URI_LIVE = "https://www.paypal.com";
    String REDIRECT_URI_STAGE="urn:ietf:wg:oauth:2.0:oob";
    String REDIRECT_URI_SANDBOX = "http://authenticator-test.example/response.jsp";
    String BRAINTREE_ENDPOINT_LIVE="https://sample-merchant.example";
    String BRAINTREE_ENDPOINT_SANDBOX="https://demo-sandbox.example";
    String DESCRIPTION_STAGE = "stage2d0068";
    String DESCRIPTION_LIVE = "This is Live End Point";
    String DESCRIPTION_SANDBOX = "This is Sandbox End Point";

    /**
     * Instance Constants
     */
    String BASE_URI_SANDBOX = "https://api.sandbox.paypal.com";
    String BASE_URI_LIVE = "https://api-m.paypal.com";
    String BASE_URI_STAGE = "https://www.stage.example";
	String AUTHORIZATION_ID = "YOUR_AUTHORIZATION_ID";
    /**
     * The trailing space is part of the value, so prefix plus token gives the HTTP Authorization
     * form "Bearer abc" with no separator added.
     */
    String TOKEN_PREFIX = "Bearer ";


	String  EXTERNALCUSTOMER_ID= "";
    String IP_ADDRESS = "ip_addrs";

	/**
	 * Several ERROR_NAME_ and ERROR_MESSAGE_ constants share a value; both AUTHORIZATION_EXCEPTION
	 * constants are "AUTHORIZATION_EXCEPTION", for example, so a check against either one accepts
	 * the same input.
	 */
	String ERROR_NAME_AUTHORIZATION_EXCEPTION = "AUTHORIZATION_EXCEPTION";
	String ERROR_NAME_DATA_PERSISTENT_EXCEPTION = "DATA_PERSISTENT_EXCEPTION";
	String ERROR_NAME_INTERNAL_SERVICE_EXCEPTION = "INTERNAL_SERVICE_EXCEPTION";
	String ERROR_NAME_TOPUP_USER_EXCEPTION = "TOPUP_USER_EXCEPTION";
	String ERROR_NAME_VALIDATION_ERROR = "VALIDATION_ERROR";
	String ERROR_NAME_PARTNER_SYSTEM_ERROR = "PARTNER_SYSTEM_ERROR";
	String ERROR_NAME_SECURITY_CONTEXT_EXCEPTION = "SECURITY_CONTEXT_EXCEPTION";
	String ERROR_NAME_TOPUP_USER_ERROR = "TOPUP_USER_ERROR";

	String ERROR_MESSAGE_USER_IS_U18 = "USER_IS_U18";
	String ERROR_MESSAGE_DATA_PERSISTENT_EXCEPTION = "DATA_PERSISTENT_EXCEPTION";
	String ERROR_MESSAGE_EXPIRED = "EXPIRED";


	String ERROR_MESSAGE_AUTHORIZATION_EXCEPTION = "AUTHORIZATION_EXCEPTION";
	String ERROR_MESSAGE_SECURITY_CONTEXT_EXCEPTION = "SECURITY_CONTEXT_EXCEPTION";
	String ERROR_MESSAGE_VALIDATION_ERROR = "INTERNAL_VALIDATION_ERROR";
	String ERROR_MESSAGE_INTERNAL_SERVICE_EXCEPTION = "INTERNAL_SERVICE_EXCEPTION";
	String ERROR_MESSAGE_INCORRECT_TOPUP_SCOPE = "INCORRECT_TOPUP_SCOPE";
	String ERROR_MESSAGE_APP_ONBOARDNG_NOT_DONE ="APP_ONBOARDNG_NOT_DONE";
	String ERROR_MESSAGE_REQUIRE_FRESH_ONBOARDING ="REQUIRE_FRESH_ONBOARDING";
	String ERROR_MESSAGE_CUSTOMER_NOT_EXIST = "CUSTOMER_NOT_EXIST";
	String ERROR_MESSAGE_INVALID_REQUESTER = "INVALID_REQUESTER";
	String ERROR_MESSAGE_INVALID_APPROVER = "INVALID_APPROVER";
	String ERROR_MESSAGE_ACCOUNT_NOT_ACTIVE = "ACCOUNT_NOT_ACTIVE";
	String ERROR_MESSAGE_RATE_LIMIT_REACHED = "RATE_LIMIT_REACHED";
	/**
	 * The error numbers are strings, not ints, so they must be compared with equals against text
	 * such as "101"; the int 101 never matches.
	 */
	String ERROR_NUMBER_RATE_LIMIT_REACHED = "101";
	String ERROR_MESSAGE_TOPUP_USER_EXCEPTION = "TOPUP_USER_EXCEPTION";

	String ERROR_MESSAGE_PARTNER_SERVER_ERROR = "PARTNER_SERVER_ERROR";

	String ERROR_MESSAGE_OPERATOR_ERROR = "OPERATOR_ERROR";
	String ERROR_MESSAGE_NUMBER_UNKNOWN = "NUMBER_UNKNOWN";
	String ERROR_NUMBER_ECI_NO_FI = "102";
	String ERROR_MESSAGE_ECI_NO_FI = "TabNoFundingSource";
	String ERROR_MESSAGE_ACCOUNT_NOT_FOUND = "ACCOUNT_NOT_FOUND";
	String ERROR_MESSAGE_PROVIDER_UNKNOWN = "PROVIDER_UNKNOWN";
	String ERROR_MESSAGE_REQUEST_TO_UNDER_AGE_USER = "ERROR_MESSAGE_REQUEST_TO_UNDER_AGE_USER";


	String ERROR_MESSAGE_TIME_OUT = "TIME_OUT";

	String ERROR_MESSAGE_PARTNER_TIME_OUT = "PARTNER_TIME_OUT";

	String ERROR_MESSAGE_LIMIT_ERROR = "LIMIT_ERROR";

	String ERROR_MESSAGE_BRAINTREE_ERROR = "BRAINTREE_ERROR";

	String ERROR_MESSAGE_DUPLICATE_REQUEST = "DUPLICATE_REQUEST";

	String ERROR_MESSAGE_FORMAT_ERROR = "FORMAT_ERROR";

	String ERROR_MESSAGE_INVALID_USER = "INVALID_USER";


	String ERROR_MESSAGE_AUTHENTICATE_ERROR = "AUTHENTICATE_ERROR";

	String ERROR_MESSAGE_INVALID_REQUEST_DATA = "INVALID_REQUEST_DATA";

	String ERROR_MESSAGE_TRANSACTION_NOT_FOUND = "TRANSACTION_NOT_FOUND";

	String ERROR_MESSAGE_NOCONNECT_ERROR = "NOCONNECT_ERROR";

	String ERROR_MESSAGE_INVALID_AMOUNT = "INVALID_AMOUNT";

	String ERROR_MESSAGE_INTERNAL_ERROR = "INTERNAL_ERROR";

	String ERROR_MESSAGE_INVALID_OPERATION = "INVALID_OPERATION";

	String ERROR_MESSAGE_BA_REVOKED="BA_REVOKED";

	/**
	 * These values are three and two characters long, so code that needs to spot them must compare
	 * against the constants; a length test alone accepts them.
	 */
	String INVALID_LOCALE = "XXX";

	String INVALID_COUNTRY_CODE = "XX";


	String LOGOUT_EVENT_KEY = "LOGOUT_EVENT_KEY";

    String NAVIGATION_TILES_BASE_ENDPOINT = "http://tiles-mock.example";
    String NAVIGATION_TILES_ENDPOINT = "/v1/mfsconsumer/wallet/venice/home";

    String SHOW_NFC_TILE = "show_nfc_tile";
    /**
     * The TopupRequestStatusVO_ strings form one set: a from status, an op, a path and three
     * alternative values. Being plain strings, they reach the other side exactly as spelled,
     * including case.
     */
    String TopupRequestStatusVO_from = "INITIATED";
    String TopupRequestStatusVO_op = "replace";
    String TopupRequestStatusVO_path = "status";
    String TopupRequestStatusVO_value_cancelled = "CANCELLED";
    String TopupRequestStatusVO_value_rejected = "REJECTED";
    String TopupRequestStatusVO_value_remind = "REMIND";
    /**
     * In this date pattern the quoted T and Z are literal characters, so a formatter prints a
     * fixed Z and applies no zone offset; the output reads as UTC only if the formatter's own time
     * zone is UTC.
     */
    String ONBOARDING_DATE_TEMPLATE ="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Writing public static final here changes nothing, since interface fields carry those
     * modifiers anyway.
     */
    public static final String APP_AUTH_PACKAGE_VERSION_5 = "com.paypal.mos.authenticator";
    public static final String APP_APPLICATION_ID_VERSION_5 = "com.paypal.android.p2pmobile";

    public static final String  INSTRUMENT_TYPE_PHONE = "PHONE";

    public static final boolean DEFAULT_LINK_CREDIT_CARD = true;

    public static final boolean DEFAULT_APP_RATING_ENABLED = true;

	//Logging Related
	public static final boolean DEFAULT_ENABLE_REDACTED_LOGS = false;

	public static final boolean DEFAULT_TRAVEL_RULE_THREE_ENABLED = false;
	/**
	 * Appending this two-character suffix to an amount string multiplies the written number by
	 * 100, so "50" becomes "5000". It is text concatenation, so "50.5" would become "50.500".
	 */
	public static final String TOPUP_AMOUNT_SUFFIX = "00";

}
