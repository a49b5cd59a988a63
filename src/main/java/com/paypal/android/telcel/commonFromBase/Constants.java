/*
 * Gathers the app's shared fixed values in one class that cannot be instantiated: display text,
 * country and locale codes, preference and extra keys, relative service paths with brace
 * placeholders, HTTP header names, schedule patch fields, and a few timing and size limits. Every
 * value is reached statically through the class name. A few Boolean switches are public, static
 * and not final, so any code can change them while the app runs, and later reads see the new
 * value. Several names share one string value, so a string comparison cannot tell those names
 * apart.
 */
package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.telcel.commonFromBase.valueobject.IConstants;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the constants that can be used by everything in our application.
 */

public class Constants  implements IConstants {

    /**
     * Protected, so subclasses can chain to it, yet it always throws AssertionError; neither this
     * class nor any subclass can be created, so every constant is read through the class name.
     */
    protected Constants(){
        throw new AssertionError( "Instantiating utility class" );
    }


    public static final String DESCRIPTION_SANDBOX =  "This is Sandbox End Point";
    public static final String DESCRIPTION_LIVE = "This is Live End Point";
    public static final String DESCRIPTION_STAGE = "stage2d0068";
    public static final String EmptyString = "";
    public static final String Space = " ";
    /**
     * NewLine is a lone line feed, not System.lineSeparator(), so text built with it breaks the
     * same way on every platform.
     */
    public static final String NewLine = "\n";

    /**
     * These switches are Boolean objects that are public, static and not final: any code may
     * reassign them at run time and later readers see the change, and setting one to null would
     * make unboxing it in a condition throw NullPointerException.
     */
    public static Boolean airtimeBalanceImplemented = false;
    public static Boolean USAGE_TRACKER_IMPLEMENTED = true;
    public static Boolean USE_GRADIENT_STATUS_BAR = false;
    public static Boolean BYPASS_HTTPS_CERTIFICATE_VERIFICATION_FOR_DYNAMIC_STAGE = false;
    public static Boolean BYPASS_HTTPS_CERTIFICATE_VERIFICATION = false;

    boolean initiallyEnabled = true;
    boolean initiallyVisible = true;
    boolean initiallyActive = true;
    boolean initiallyBlocked = false;
    boolean initiallyHidden = false;
    boolean initiallyPaused = false;
    int initialIndex = -1;

    public static final String CC_MX_Mexico = "MX";
    public static final String CC_AU_Australia = "AU";
    public static final String CC_BR_Brazil = "BR";
    public static final String CC_Other = "OTHER";
    public static final String COUNTRY_CODE_MEXICO = "MX";
    /**
     * The invalid markers differ: two characters for a country code and three for a locale, so a
     * check for one kind of value must not compare against the other's marker.
     */
    public static final String INVALID_COUNTRY_CODE = "XX";
    public static final String INVALID_LOCALE = "XXX";
    /**
     * A language tag in language-region form joined by a hyphen, not the underscore form that
     * Locale.toString() produces.
     */
    public static final String LOCALE = "es-MX";

    public static final String FSO_BLOCKED = "fso_blocked";
    public static final String SHOW_NFC_TILE = "show_nfc_tile";
    public static final String FLASH_ENABLED = "flash_enabled";
    public static final String ANIM_DATA = "anim_data";
    public static final String AUTH_SUCCESS_OBSERVER_KEY =
            "AUTH_SUCCESS_OBSERVER_KEY";
    public static final String LOGOUT_EVENT_KEY =
            "LOGOUT_EVENT_KEY";

    public static final String SWITCH_USER_OBSERVER_KEY = "SWITCH_USER_OBSERVER_KEY";

    /**
     * The application ID of the authenticator app.
     */
    public static final String APP_AUTH_PACKAGE_VERSION_5 =
            "com.paypal.mos.authenticator";

    public static final String APP_APPLICATION_ID_VERSION_5 =
            "com.paypal.android.p2pmobile";

    public static final String INTENT_EXTRA_FRAGMENT_ARGS = "fragmentArgs";
    /**
     * Indicates that an app upgrade is complete
     */
    public static final String UPGRADE_COMPLETE = "upgrade_complete";

    /**
     * Indicates that an app upgrade migration is complete
     */
    public static final String UPGRADE_MIGRATION_COMPLETE =
            "upgrade_migration_complete";

    /**
     * Indicates that an app upgrade is required.
     */
    public static final String UPGRADE_REQUIRED = "upgrade_required";

    /**
     * Shared preference keys from version 6
     */
    public static final String SHARED_KEYS = "version.6.shared.keys";
    /**
     * Key for the first-time use flag.
     */
    public static final String FIRST_TIME_USE_KEY =
            "com.paypal.android.p2pmobile.FIRST_TIME_USE_KEY";

    /**
     * Key indicating that an upgrade was handled
     */
    public static final String UPGRADE_HANDLED = "UPGRADE_HANDLED";

    /**
     * The number of milliseconds to wait before retrying the number or OTP confirmation.
     */
    public static final long WAIT_FOR_NUMBER_RETRY = 10 * (1000 * 60);//10 minutes
    /**
     * Same arithmetic as the number retry above: 1000 * 60 = 60,000 ms per minute, times 10 =
     * 600,000 ms, computed in int and widened to long, far inside int range.
     */
    public static final long WAIT_FOR_OTP_RETRY = 10 * (1000 * 60);//10 minutes

    /**
     * The number of transaction to be included in an activities request.
     */
    public static final int PAYPAL_ACTIVITES_RETRIEVE_LIMIT = 20;

    // web view keys
    public static final String WEBVIEW_URL = "WEBVIEW_URL";
    /**
     * The stored key ends in _ICON although the constant name does not, so code that writes this
     * extra and code that reads it must both use the constant.
     */
    public static final String WEBVIEW_SHOW_HOME = "WEBVIEW_SHOW_HOME_ICON";
    public static final String WEBVIEW_TITLE = "WEBVIEW_TITLE";

    public static final String PAYPAL_DOMAIN_URL =  "http://www.payments.example";
    /**
     * The tiles base has no trailing slash and NAVIGATION_TILES_ENDPOINT starts with one, so plain
     * concatenation puts exactly one separator between them.
     */
    public static final String NAVIGATION_TILES_BASE_ENDPOINT = "http://tiles-mock.example";
    public static final String NAVIGATION_TILES_ENDPOINT = "/v1/mfsconsumer/wallet/venice/home";
    public static final int SELECT_PLAN_ACTIVITY_RESULT_CODE = 0;
    public static final String REQUEST_TOPUP ="REQUEST_TOPUP";
    /**
     * Most service paths from here on have no leading slash, unlike NAVIGATION_TILES_ENDPOINT and
     * OTP_AUTO_CONFIRMATION, so joining one to a base needs the separator on the base side.
     */
    public static final String CREATEACCOUNT = "v1/customer/onboarding/applications";
    public static final String CREATE_KEY = "createAccountModel";
    /**
     * APP_ONBOARDING, APPONBOARDING_U18 and GET_USER_DETAILS hold the identical path, so only the
     * calling code tells them apart.
     */
    public static final String APP_ONBOARDING = "v1/wallet/topup-users";
    public static final String APPONBOARDING_U18 ="v1/wallet/topup-users";
    public static final String EXTERNALCUSTOMER_ID ="Claro";

    public static final String CLIENT_ID_ENDPOINT = "v1/oauth2/token";
    public static final String PP_REMOTE_ADDRESS = "pp_remote_addr";

    public static final String ID_TOPUPDETAILS_FLOW ="ID_TOPUPDETAILS_FLOW";
    public static final String ID_MANAGEREQ_FLOW ="ID_MANAGEREQ_FLOW";
    public static final String  SEND_REQUEST_FLOW ="SEND_REQUEST_FLOW";
    public static final String ROLE_MANAGEREQ_FLOW ="ROLE_MANAGEREQ_FLOW";
    /**
     * Shares its string with CREATE_TOPUP, so an equality check on the path cannot separate
     * listing from creating.
     */
    public static final String GET_ALL_TOPUP_TRANSACTIONS = "v1/wallet/topups";
    public static final String TOPUP = "TOPUP" ;
    public static final int FEEDBACK_REQUEST_CODE = 221;
    /**
     * Measured in density-independent pixels; convert with the display density before comparing
     * with touch coordinates, which are in pixels, e.g. 120 dp at density 2.0 gives 240 px.
     */
    public static final int TRIGGER_DISTANCE_IN_DP = 120;

    /**
     * The brace token, {id} here and {trans-id} in GET_TOPUP_TRANSACTION, is literal text in the
     * string; the real identifier must replace it, matching the exact token name, before the path
     * is requested.
     */
    public static final String GET_TOPUP_DETAILS = "v1/wallet/topups/{id}";

    public static final String GET_TOPUP_TRANSACTION = "v1/wallet/topups/{trans-id}";

    public static final String CREATE_TOPUP = "v1/wallet/topups";

    public static final String CREATE_TOPUP_REQUEST = "v1/wallet/topup-requests";

    /**
     * Equal to CREATE_TOPUP_REQUEST; PATCH_TOPUP_REQUEST likewise equals GET_TOPUP_REQUEST, both
     * with the {request-id} token.
     */
    public static final String GET_ALL_TOPUP_REQUEST = "v1/wallet/topup-requests";

    public static final String GET_TOPUP_REQUEST = "v1/wallet/topup-requests/{request-id}";

    public static final String GET_USER_DETAILS = "v1/wallet/topup-users";

    /**
     * Names of custom request headers; a header goes out under the constant's value, and for the
     * debug-ID constant below that value lacks the X- prefix its name suggests.
     */
    public final static String X_PAYPAL_DOMAIN_CODE = "X-PAYPAL-DOMAIN-CODE";

    public final static String X_PAYPAL_EPN = "X-PAYPAL-EPN";

    public static final String X_PAYPAL_PEPN = "X-PAYPAL-PEPN";

    public static final String X_PAYPAL_DEBUG_ID = "Paypal-Debug-Id";

    public static final String X_PAYPAL_CONSUMER_APP_CONTEXT = "X-PayPal-ConsumerApp-Context";

    public static final String REQUEST_TOPUP_SENDER = "SENDER";

    public static final String REQUEST_TOPUP_REQUESTER = "REQUESTER";

    public static final String PAYPAL_APPLICATION_ID_HEADER = "X-PAYPAL-APPLICATION-ID";

    public static final String FPTI_TRACKING_CHANNEL = "consapp";

    public static final String TRANSACTION_ID ="trasactionID";
    public static final String MORS_PLACEMENT_CODE_TOPUP_SELECT_RECEPIENT = "209031";
    public static final String MORS_PLACEMENT_CODE_TOPUP_CHOOSE_PLAN = "209041";

    public static final String PATCH_TOPUP_REQUEST = "v1/wallet/topup-requests/{request-id}";

    public static final String CREATE_BA = "v1/wallet/topups/create-ba";

    public static final String WEEKLY = "WEEKLY";

    public static final String MONTHLY = "MONTHLY";

    public static final String BI_WEEKLY = "BI_WEEKLY";

    /**
     * Lowercase, unlike the other header names here; HTTP header names are case-insensitive, so
     * matching on the receiving side is unaffected.
     */
    public static final String X_PP_IDEMPOTENCY_ID = "x-pp-idempotencyid";

    public static final String GET_STAGE_NAME = "https://qa.payments.example/airtime/stage-name";

    public static final String GET_FORCE_UPGRADE = "https://www.payments.example/airtime/app-versions";

    public static final String GET_CARRIER_DETAILS = "v1/wallet/topups/carrier-details";

    public static final String OFFERS_SAVEMSB = "v1/offers/offers";

    public static final String OFFERS_SEARCH_ADS = "v1/mfsconsumer/offers-search-ads";

    /**
     * Standard HTTP header names, and the JSON media type used with them.
     */
    public static final String CONTENT_TYPE = "Content-Type";

    public static final String JSON_MIME_TYPE = "application/json";

    public static final String  ACCEPT_HEADER = "Accept";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    public static final String ERROR_CODE_KEY = "errorcode";

    public static final String ERROR_MESSAGE_KEY = "errormessage";

    public static final String ERROR_MESSAGE = "Service call failed";

    /**
     * Its value equals the {device_id} token in the notification preference paths below, so the
     * same string is both this header name and that placeholder's name.
     */
    public static final String X_PAYPAL_DEVICE_ID = "device_id";

    /**
     * Creating and listing schedules share one path; GET_SCHEDULE_TOPUP_DETAILS uses the token
     * {id} while UPDATE_SCHEDULE_TOPUP_DETAILS uses {schedule-id}, so each replacement must match
     * its own token exactly.
     */
    public static final String CREATE_SCHEDULE_TOPUP = "v1/wallet/topup-schedules";

    public static final String GET_ALL_SCHEDULE_TOPUP = "v1/wallet/topup-schedules";

    public static final String GET_SCHEDULE_TOPUP_DETAILS = "v1/wallet/topup-schedules/{id}";

    public static final String UPDATE_SCHEDULE_TOPUP_DETAILS = "v1/wallet/topup-schedules/{schedule-id}";

    public static final String CREATE_OTP = "v1/wallet/topup-otps";

    public static final String CONFIRM_OTP = "v1/wallet/topup-otps/{id}/confirm";

    public static final String CONFIRM_OTP_MOCK = "v1/wallet/topup-otps/{id}/confirm/mock";

    public static final String OTP_AUTO_CONFIRMATION = "/v1/wallet/topup-otps/@me/auto-confirm";

    public static final String TOPUP_TOKEN = "v1/wallet/topups/@me/topup-token";

    public static final String VERIFY_BA = "v1/wallet/topups/verify-ba";

    public static final String FETCH_BRAINTREE_CLIENT_TOKEN = "v1/wallet/topups/fetch-token";

    public static final String POST_PRODUCT_CATALOGS = "v1/wallet/topups/product-catalogs";

    public static final String GET_AIRTIME_BALANCE = "v1/wallet/topups/airtime-balance";

    public static final int TOPUP_WAIT = 30000;

    public static final String NO_SUFFICIENT_FUNDS="NO_SUFFICIENT_FUNDS";

    public static final String GO_HOME="GO_HOME";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_TOPUP_AMOUNT = "TOPUP_AMOUNT";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_PHONE_NO = "TOPUP_NUMBER";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_SCHEDULE_ID = "SCHEDULE_ID";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_FREQUENCY = "TOPUP_FREQUENCY";
    
    public static final String INTENT_DATA_SCHEDULED_TOPUP_CONTACT_NAME = "CONTACT_NAME";
    
    public static final String INTENT_DATA_SCHEDULED_RECURRING_TEXT = "INTENT_DATA_SCHEDULED_RECURRING_TEXT";
    
    public static final String INTENT_DATA_SCHEDULED_TOPUP_TOP_UP_RECURRENCE = "TOP_UP_RECURRENCE";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_TOPUP_STATUS = "TOPUP_STATUS";

    public static final String INTENT_DATA_SCHEDULED_TOPUP_TOPUP_SCHEDULED_DATE = "TOPUP_SCHEDULED_DATE";

    /**
     * Yields a four-digit year, two-digit month and two-digit day joined by hyphens; MM means
     * month while lowercase mm would mean minutes, so the letter case must stay as is.
     */
    public static final SimpleDateFormat SCHEDULE_TOP_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Arrays.asList over a zero-length array gives an empty fixed-size list, so contains() is
     * always false and add or remove throws UnsupportedOperationException.
     */
    public static final List<String> TOPUP_NOTIFICATION_TYPES = Arrays.asList(new String[0]);

    public static final String INTENT_DATA_TOPUP_FLOW_TYPE = "INTENT_DATA_TOPUP_FLOW_TYPE";
    
    public static final String REQUEST_STATUS_EXPLAINATION = "REQUEST_STATUS_EXPLAINATION";
    
    public static final String REQUEST_STATUS_SHORT_EXCLAIM = "REQUEST_STATUS_SHORT_EXCLAIM";
    
    public static final String REQUEST_STATUS_SECOND_BUTTON = "REQUEST_STATUS_SECOND_BUTTON";
    
    public static final int MAX_TOPUP_PRODUCT_NUM_SHOWN = 6;
    
    /**
     * Each INTENT_DATA_TOPUP_FLOW_VALUE_* string holds its own constant name as its value.
     */
    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_APPROVE_SUCCESS = "INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_APPROVE_SUCCESS";


    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_APPROVE_FAILURE = "INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_APPROVE_FAILURE";

    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_SUCCESS = "INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_SUCCESS";

    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_SUCESS = "INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_SUCESS";

    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_PENDING = "INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_PENDING";

    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_FAILURE = "INTENT_DATA_TOPUP_FLOW_VALUE_TOPUP_FAILURE";

    public static final String INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_FAILURE = "INTENT_DATA_TOPUP_FLOW_VALUE_REQUEST_FAILURE";
    
    public static final String INTENT_DATA_STORE_CATEGORY_TITLE = "STORE_CATEGORY_TITLE";
    
    public static final String INTENT_DATA_STORE_CATEGORY_ID = "STORE_CATEGORY_ID";

    /**
     * These extra keys are shorter than their constant names (PA_ID, PA_STORE_LOC_ID, PA_TYPE), so
     * code reading them must use the constants, not the names.
     */
    public static final String INTENT_DATA_ECI_WEB_PA_ID = "PA_ID";

    public static final String INTENT_DATA_ECI_WEB_PA_STORE_LOC_ID = "PA_STORE_LOC_ID";

    public static final String INTENT_DATA_ECI_WEB_PA_TYPE = "PA_TYPE";

    public static final String INTENT_DATA_TUTORIAL_BK_IMAGE = "INTENT_DATA_TUTORIAL_BK_IMAGE";
    
    public static final String INTENT_DATA_REQUEST_TOPUP_TAB_NO = "INTENT_DATA_REQUEST_TOPUP_TAB_NO";
    
    public static final String MAX_DATE_IN_DATE = "MAX_DATE_IN_DATE";

    /**
     * Parts of a schedule patch operation: the op is replace, a path names the field and a value
     * gives its new content; pausing sets path status to PAUSE, resuming sets the same path to
     * RUNNING, and nested fields use dots, as in topup_amount.value.
     */
    public static final String SCHEDULED_TOPUP_REPLACE_OP = "replace";

    public static final String SCHEDULED_TOPUP_VALUE_CODE_OP_PATH = "topup_amount.value";

    public static final String SCHEDULED_TOPUP_CURRENCY_CODE_OP_PATH = "topup_amount.currency_code";

    public static final String SCHEDULED_TOPUP_PROD_CATLG_CODE_OP_PATH = "product_catalogue";

    public static final String SCHEDULED_TOPUP_START_DATE_OP_PATH = "start_date";

    public static final String SCHEDULED_TOPUP_RECURRENCE_OP_PATH = "recurrence";

    public static final String SCHEDULED_TOPUP_PAUSE_OP_PATH = "status";

    public static final String SCHEDULED_TOPUP_PAUSE_OP_VALUE = "PAUSE";

    public static final String SCHEDULED_TOPUP_RESUME_OP_VALUE = "RUNNING";

    /**
     * Three distinct status spellings; String.equals against one matches neither of the others, so
     * a check meant to accept all three must test each.
     */
    public static final String TOPUP_TRANS_STATUS_COMPLETE = "complete";

    public static final String TOPUP_TRANS_STATUS_COMPLETED = "completed";

    public static final String TOPUP_TRANS_STATUS_SUCCESS = "success";

    public static final String NAME_REQUEST_CHOOSE_PLAN = "NAME_REQUEST_CHOOSE_PLAN";

    public static final String PHONE_NUM_REQUEST_CHOOSE_PLAN = "PHONE_NUM_REQUEST_CHOOSE_PLAN";

    public static final String INTENT_DATA_TOPUP_PAYPAL_ID = "INTENT_DATA_TOPUP_PAYPAL_ID";
    
    public static final String INTENT_DATA_TOPUP_TELCEL_ID = "INTENT_DATA_TOPUP_TELCEL_ID";

    public static final String INTENT_DATA_TOPUP_INSTRUMENT = "INTENT_DATA_TOPUP_INSTRUMENT";

    public static final String INTENT_DATA_TOPUP_AMOUNT = "INTENT_DATA_TOPUP_AMOUNT";

    public static final String INTENT_DATA_SHOW_CUSTOMER_CARE_NUMBERS = "INTENT_DATA_SHOW_CUSTOMER_CARE_NUMBERS";
    
    public static final String INTENT_DATA_OTP_PHONE_NO = "INTENT_DATA_OTP_PHONE_NO";
    
    public static final String INTENT_DATA_USER_PHONE_NO = "INTENT_DATA_USER_PHONE_NO";
    
    public static final String INTENT_DATA_USER_NAME = "INTENT_DATA_USER_NAME";

    /**
     * Identical to SET_NOTIFICATION_PREFS, trailing slash included, with the {device_id} token to
     * replace.
     */
    public static final String GET_NOTIFICATION_PREFS = "v1/customer/devices/{device_id}/settings/";

    public static final String SET_NOTIFICATION_PREFS = "v1/customer/devices/{device_id}/settings/";
    
}
