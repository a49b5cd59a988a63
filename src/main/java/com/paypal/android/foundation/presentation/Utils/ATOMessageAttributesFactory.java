/*
 * Builds the full-screen message content shown after an account alert ends in a timeout, a denial,
 * a confirmation already made on the web, a 2LA hard failure, or a generic failure. Each alert
 * method branches on the alert's concrete type (purchase, login or TPD login) to choose string
 * resources for the title, message and suggestion lines. It then builds the button list. Non-TPD
 * alerts get CALL_US and CHANGE_PASSWORD buttons. TPD alerts get one list button plus a separate
 * footer button. Buttons and the page carry usage-tracker key names, and each button's action is
 * an enum constant's name. The class keeps no state; only the after-action timeout method reads
 * the remembered-user singleton.
 */
package com.paypal.android.foundation.presentation.Utils;

import android.content.Context;
import android.content.res.Resources;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.auth.model.AccountLoginAlert;
import com.paypal.android.foundation.auth.model.AccountPurchaseAlert;
import com.paypal.android.foundation.auth.model.AccountTpdLoginAlert;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.utils.ButtonAttributes;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ATOMessageAttributesFactory {

    /**
     * Buttons carry these constants as strings via name(), so renaming a constant changes the
     * action string every receiver must match.
     */
    public enum FullscreenMessageButtonActions {
        CALL_US,
        CHANGE_PASSWORD,
        NOT_ME,
        LOGIN_SETTINGS,
        DONE,
        OKAY
    }

    /**
     * Builds the screen for an alert that timed out before the user acted. If the alert matches
     * none of the three types, including null, no labels are set but the non-TPD buttons and the
     * ATO_TIMEOUT page key are still applied.
     */
    public static FullScreenMessageAttributes createBeforeActionInActiveAlertErrorAttributes(Context context, AccountActionAlert activeAlert) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();

        if (activeAlert instanceof AccountPurchaseAlert) {
            AccountPurchaseAlert atoPurchaseAlert = (AccountPurchaseAlert) activeAlert;
            String merchantName = atoPurchaseAlert.getMerchantName();
            String amount = atoPurchaseAlert.getAmount().getFormatted();
            // The action date feeds both formatting helpers below. A null date makes
            // Calendar.setTime and SimpleDateFormat.format throw.
            Date date = activeAlert.getActionDate();
            // The format arguments go in the order amount, merchant, date, time, so they must line
            // up with the placeholders of this string resource.
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_purchase_alert_before_action_timeout_error_message_title, amount, merchantName, ATOMessageAttributesFactory.getDisplayDate(date), ATOMessageAttributesFactory.getDisplayTime(date)));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_purchase_alert_before_action_timeout_error_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_purchase_alert_before_action_timeout_error_message_line2));
            fullScreenMessageAttributes.setSuggestionLine2Label(resources.getString(R.string.ato_purchase_alert_before_action_timeout_error_message_line3));
        } else if (activeAlert instanceof AccountLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_before_action_timeout_error_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_before_action_timeout_error_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_login_alert_before_action_timeout_error_message_line2));
            fullScreenMessageAttributes.setSuggestionLine2Label(resources.getString(R.string.ato_login_alert_before_action_timeout_error_message_line3));
        } else if (activeAlert instanceof AccountTpdLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.tpd_login_expired_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.tpd_login_expired_message_line1));
        }

        // One flag drives both the button set and the page tracker key below, so the two always
        // agree.
        boolean isTpdAlert = activeAlert instanceof AccountTpdLoginAlert;
        List<ButtonAttributes> buttonAttributes = new ArrayList<>();

        // Non-TPD screens list CALL_US first, then CHANGE_PASSWORD, each tagged with a
        // timeout-specific tracker key.
        if(!isTpdAlert) {
            ButtonAttributes callAttribute = new ButtonAttributes(resources.getString(R.string.ato_call_us_button), FullscreenMessageButtonActions.CALL_US.name());
            callAttribute.setTrackerKey(UsageTrackerKeys.ATO_TIMEOUT_CALL.name());
            buttonAttributes.add(callAttribute);

            ButtonAttributes changePwdAttribute = new ButtonAttributes(resources.getString(R.string.ato_change_password_button), FullscreenMessageButtonActions.CHANGE_PASSWORD.name());
            changePwdAttribute.setTrackerKey(UsageTrackerKeys.ATO_TIMEOUT_CHANGE_PWD.name());
            buttonAttributes.add(changePwdAttribute);
        } else {
            // For TPD, NOT_ME goes into the footer slot rather than the list, leaving OKAY as the
            // only list button.
            ButtonAttributes notMeButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_expired_notMe_button), FullscreenMessageButtonActions.NOT_ME.name());
            notMeButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT_NOTME.name());
            fullScreenMessageAttributes.setFooterButtonAttributes(notMeButtonAttribute);
            ButtonAttributes okButtonAttribute = new ButtonAttributes(resources.getString(R.string.okay), FullscreenMessageButtonActions.OKAY.name());
            okButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT_OK.name());
            buttonAttributes.add(okButtonAttribute);
        }

        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        fullScreenMessageAttributes.setPageTrackerKey(isTpdAlert ? UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT.name() : UsageTrackerKeys.ATO_TIMEOUT.name());
        return fullScreenMessageAttributes;
    }

    /**
     * Formats as month/day/year with no zero padding, using the default time zone. Calendar months
     * start at 0, so month index 0 prints as 1 and day 7 prints as "7", not "07".
     */
    private static String getDisplayDate(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based
        return (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.YEAR);
    }

    /**
     * Produces a zero-padded 24-hour time in the default time zone; for example, 9:05:03 in the
     * evening prints as "21:05:03". A new formatter is created on every call, so no formatter
     * instance is shared between callers.
     */
    private static String getDisplayTime(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Builds the screen shown when the alert was already answered on the web. TPD alerts reuse the
     * login title and first line but take a TPD-specific second line.
     */
    public static FullScreenMessageAttributes createAlreadyConfirmedOnWebAttributes(Context context, AccountActionAlert activeAlert) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();

        if (activeAlert instanceof AccountPurchaseAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_purchase_alert_deny_confirmed_on_web_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_purchase_alert_deny_confirmed_on_web_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_purchase_alert_deny_confirmed_on_web_message_line2));
        } else if (activeAlert instanceof AccountLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_deny_confirmed_on_web_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_deny_confirmed_on_web_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_login_alert_deny_confirmed_on_web_message_line2));
        } else if (activeAlert instanceof AccountTpdLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_deny_confirmed_on_web_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_deny_confirmed_on_web_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.tpd_login_alert_deny_confirmed_on_web_message_line2));
        }

        boolean isTpdAlert = activeAlert instanceof AccountTpdLoginAlert;
        List<ButtonAttributes> buttonAttributes = new ArrayList<>();

        // Non-TPD buttons match the other methods except for their CONFIRMONWEB tracker keys.
        if(!isTpdAlert) {
            ButtonAttributes callAttribute = new ButtonAttributes(resources.getString(R.string.ato_call_us_button), FullscreenMessageButtonActions.CALL_US.name());
            callAttribute.setTrackerKey(UsageTrackerKeys.ATO_CONFIRMONWEB_CALL.name());
            buttonAttributes.add(callAttribute);

            ButtonAttributes changePwdAttribute = new ButtonAttributes(resources.getString(R.string.ato_change_password_button), FullscreenMessageButtonActions.CHANGE_PASSWORD.name());
            changePwdAttribute.setTrackerKey(UsageTrackerKeys.ATO_CONFIRMONWEB_CHANGE_PWD.name());
            buttonAttributes.add(changePwdAttribute);
        } else {
            // For TPD, the security-settings button takes the footer slot with the LOGIN_SETTINGS
            // action, and DONE is the only list button.
            ButtonAttributes loginSettingsButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_deny_security_settings_button), FullscreenMessageButtonActions.LOGIN_SETTINGS.name());
            loginSettingsButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_CONFIRMONWEB_SECURITYSETTINGS.name());
            fullScreenMessageAttributes.setFooterButtonAttributes(loginSettingsButtonAttribute);
            ButtonAttributes doneButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_deny_done_button), FullscreenMessageButtonActions.DONE.name());
            doneButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_CONFIRMONWEB_DONE.name());
            buttonAttributes.add(doneButtonAttribute);
        }

        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        fullScreenMessageAttributes.setPageTrackerKey(isTpdAlert ? UsageTrackerKeys.TPD_CONFIRMONWEB.name() : UsageTrackerKeys.ATO_CONFIRMONWEB.name());

        return fullScreenMessageAttributes;
    }

    /**
     * Builds the screen after the user denied the action. The purchase title takes the merchant
     * name as its one format argument.
     */
    public static FullScreenMessageAttributes createATOActionDenyAttributes(Context context, AccountActionAlert activeAlert) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();

        if (activeAlert instanceof AccountPurchaseAlert) {
            AccountPurchaseAlert atoPurchaseAlert = (AccountPurchaseAlert) activeAlert;
            String merchantName = atoPurchaseAlert.getMerchantName();
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_purchase_alert_deny_message_title, merchantName));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_purchase_alert_deny_message_line1));
        } else if (activeAlert instanceof AccountTpdLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.tpd_login_deny_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.tpd_login_deny_message_description));
        } else if (activeAlert instanceof AccountLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_deny_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_deny_message_line1));
        }

        boolean isTpdAlert = activeAlert instanceof AccountTpdLoginAlert;
        List<ButtonAttributes> buttonAttributes = new ArrayList<>();

        if(!isTpdAlert) {
            ButtonAttributes callAttribute = new ButtonAttributes(resources.getString(R.string.ato_call_us_button), FullscreenMessageButtonActions.CALL_US.name());
            callAttribute.setTrackerKey(UsageTrackerKeys.ATO_ATODENIED_CALL.name());
            buttonAttributes.add(callAttribute);

            ButtonAttributes changePwdAttribute = new ButtonAttributes(resources.getString(R.string.ato_change_password_button), FullscreenMessageButtonActions.CHANGE_PASSWORD.name());
            changePwdAttribute.setTrackerKey(UsageTrackerKeys.ATO_ATODENIED_CHANGE_PWD.name());
            buttonAttributes.add(changePwdAttribute);
        } else {
            // As in the confirmed-on-web TPD case, the footer holds LOGIN_SETTINGS and the list
            // holds DONE, but the tracker keys are the NOTME ones.
            ButtonAttributes securitySettingButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_deny_security_settings_button), FullscreenMessageButtonActions.LOGIN_SETTINGS.name());
            securitySettingButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_NOTME_SECURITYSETTINGS.name());
            fullScreenMessageAttributes.setFooterButtonAttributes(securitySettingButtonAttribute);
            ButtonAttributes doneButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_deny_done_button), FullscreenMessageButtonActions.DONE.name());
            doneButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_NOTME_DONE.name());
            buttonAttributes.add(doneButtonAttribute);
        }

        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        fullScreenMessageAttributes.setPageTrackerKey(isTpdAlert ? UsageTrackerKeys.TPD_SECURITYCHECK_NOTME.name() : UsageTrackerKeys.ATO_ATODENIED.name());
        return fullScreenMessageAttributes;
    }

    /**
     * Builds the 2LA hard-failure screen. Login and TPD alerts share the login strings, and every
     * alert type gets the same two buttons and the ATO_2LAFAILONWEB page key, since this method
     * makes no TPD distinction for buttons.
     */
    public static FullScreenMessageAttributes create2LAHardFailedErrorAttributes(Context context, AccountActionAlert activeAlert) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();

        if (activeAlert instanceof AccountPurchaseAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_purchase_alert_2la_hard_failed_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_purchase_alert_2la_hard_failed_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_purchase_alert_2la_hard_failed_message_line2));
        } else if ((activeAlert instanceof AccountLoginAlert) || (activeAlert instanceof AccountTpdLoginAlert)) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_2la_hard_failed_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_2la_hard_failed_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_login_alert_2la_hard_failed_message_line2));
        }

        List<ButtonAttributes> buttonAttributes = new ArrayList<>();
        ButtonAttributes callAttribute = new ButtonAttributes(resources.getString(R.string.ato_call_us_button), FullscreenMessageButtonActions.CALL_US.name());
        callAttribute.setTrackerKey(UsageTrackerKeys.ATO_2LAFAILONWEB_CALL.name());
        buttonAttributes.add(callAttribute);

        ButtonAttributes changePwdAttribute = new ButtonAttributes(resources.getString(R.string.ato_change_password_button), FullscreenMessageButtonActions.CHANGE_PASSWORD.name());
        changePwdAttribute.setTrackerKey(UsageTrackerKeys.ATO_2LAFAILONWEB_CHANGE_PWD.name());
        buttonAttributes.add(changePwdAttribute);
        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        fullScreenMessageAttributes.setPageTrackerKey(UsageTrackerKeys.ATO_2LAFAILONWEB.name());
        return fullScreenMessageAttributes;
    }

    /**
     * Builds the screen for a timeout after the user acted. Here isTpdAlert is set only inside the
     * TPD branch, so an alert that also matches an earlier branch is treated as non-TPD. An
     * unmatched or null alert gets no labels but still gets the non-TPD buttons.
     */
    public static FullScreenMessageAttributes createAfterActionInActiveAlertErrorAttributes(Context context, AccountActionAlert activeAlert) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();
        boolean isTpdAlert = false;

        if (activeAlert instanceof AccountPurchaseAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_purchase_alert_after_action_timeout_error_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_purchase_alert_after_action_timeout_error_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_purchase_alert_after_action_timeout_error_message_line2));
        } else if (activeAlert instanceof AccountLoginAlert) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.ato_login_alert_after_action_timeout_error_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.ato_login_alert_after_action_timeout_error_message_line1));
            fullScreenMessageAttributes.setSuggestionLine1Label(resources.getString(R.string.ato_login_alert_after_action_timeout_error_message_line2));
        } else if (activeAlert instanceof AccountTpdLoginAlert) {
            isTpdAlert = true;
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.tpd_login_expired_message_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.tpd_login_expired_message_line1));
        }

        List<ButtonAttributes> buttonAttributes = new ArrayList<>();
        if(!isTpdAlert) {
            // These buttons reuse the before-action timeout tracker keys, so the two timeout
            // screens report button taps under the same names.
            ButtonAttributes callAttribute = new ButtonAttributes(resources.getString(R.string.ato_call_us_button), FullscreenMessageButtonActions.CALL_US.name());
            callAttribute.setTrackerKey(UsageTrackerKeys.ATO_TIMEOUT_CALL.name());
            buttonAttributes.add(callAttribute);

            ButtonAttributes changePwdAttribute = new ButtonAttributes(resources.getString(R.string.ato_change_password_button), FullscreenMessageButtonActions.CHANGE_PASSWORD.name());
            changePwdAttribute.setTrackerKey(UsageTrackerKeys.ATO_TIMEOUT_CHANGE_PWD.name());
            buttonAttributes.add(changePwdAttribute);
        } else {
            // OKAY is always added for TPD, while NOT_ME is added to the footer only when a
            // remembered account id exists. With no remembered account, the screen has no footer
            // button.
            ButtonAttributes okButtonAttribute = new ButtonAttributes(resources.getString(R.string.okay), FullscreenMessageButtonActions.OKAY.name());
            okButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT_OK.name());
            buttonAttributes.add(okButtonAttribute);
            // The remembered user state returned by the singleton is dereferenced, so it must not
            // be null when a TPD alert reaches this branch.
            if(AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountId() != null) {
                ButtonAttributes notMeButtonAttribute = new ButtonAttributes(resources.getString(R.string.tpd_login_expired_notMe_button), FullscreenMessageButtonActions.NOT_ME.name());
                notMeButtonAttribute.setTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT_NOTME.name());
                fullScreenMessageAttributes.setFooterButtonAttributes(notMeButtonAttribute);
            }
        }

        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        fullScreenMessageAttributes.setPageTrackerKey(isTpdAlert ? UsageTrackerKeys.TPD_SECURITYCHECK_TIMEOUT.name() : UsageTrackerKeys.ATO_TIMEOUT.name());
        return fullScreenMessageAttributes;
    }

    /**
     * Copies the title, message and suggestion straight from the failure message and adds a single
     * OKAY button. Unlike the alert screens, this sets no button tracker key and no page tracker
     * key.
     */
    public static FullScreenMessageAttributes createGenericErrorMessageAttributes(Context context, FailureMessage failureMessage) {
        Resources resources = context.getResources();
        FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();
        fullScreenMessageAttributes.setTitleLabel(failureMessage.getTitle());
        fullScreenMessageAttributes.setMessageLabel(failureMessage.getMessage());
        fullScreenMessageAttributes.setSuggestionLine1Label(failureMessage.getSuggestion());
        List<ButtonAttributes> buttonAttributes = new ArrayList<>();
        buttonAttributes.add(new ButtonAttributes(resources.getString(R.string.okay), ATOMessageAttributesFactory.FullscreenMessageButtonActions.OKAY.name()));
        fullScreenMessageAttributes.setButtonAttributes(buttonAttributes);
        return fullScreenMessageAttributes;
    }
}
