/*
 * Maps a notification-preference reply with sixteen Gson-serialized fields: eight strings for the
 * money, purchase and topup entries, and eight untyped Object fields for the remembered-login,
 * previous-auth, device and app_guid data. Callers either start empty and rely on deserialization
 * or setters, or pass every value at once through the positional constructor. Equality and hashing
 * cover all sixteen fields in declaration order, so a difference in any one of them makes two
 * instances unequal.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetNotificationPrefResponseVO {

    /**
     * These preference values are kept as raw strings. Nothing here parses or checks them, so
     * whatever text the JSON carries, including null, comes back unchanged from the getters.
     */
    @Expose
    @SerializedName("receive_money")
    private String receiveMoney;
    @Expose
    @SerializedName("send_money")
    private String sendMoney;
    @Expose
    @SerializedName("request_money")
    private String requestMoney;
    @Expose
    @SerializedName("purchase")
    private String purchase;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value itself: a string becomes
     * String, a number becomes Double, true or false becomes Boolean, an array becomes a List and
     * an object becomes a Map.
     */
    @Expose
    @SerializedName("remembered_login_id")
    private Object rememberedLoginId;
    @Expose
    @SerializedName("remembered_login_update_time")
    private Object rememberedLoginUpdateTime;
    @Expose
    @SerializedName("previous_auth_method")
    private Object previousAuthMethod;
    @Expose
    @SerializedName("previous_claim")
    private Object previousClaim;
    @Expose
    @SerializedName("previous_remember_me_state")
    private Object previousRememberMeState;
    /**
     * Typed as Object like the fields above, so it holds whatever shape the JSON gave it.
     */
    @Expose
    @SerializedName("pptouch_auth_device")
    private Object pptouchAuthDevice;
    @Expose
    @SerializedName("ato_auth_device")
    private Object atoAuthDevice;
    @Expose
    @SerializedName("app_guid")
    private Object appGuid;
    /**
     * The four topup values get the same plain string handling as the money entries above.
     */
    @Expose
    @SerializedName("topup_requested")
    private String topupRequested;
    @Expose
    @SerializedName("topup_performed")
    private String topupPerformed;
    @Expose
    @SerializedName("topup_received")
    private String topupReceived;
    @Expose
    @SerializedName("topup_reminder")
    private String topupReminder;

    /**
     * Gson can use this no-arg constructor, which leaves every field null until the JSON or the
     * setters fill it.
     */
    public GetNotificationPrefResponseVO() {
    }

    /**
     * Arguments are positional: the first four strings, then the eight Object values, then the
     * four topup strings. Any String also fits an Object parameter, so shifting a string into an
     * Object slot still compiles and stores it in the wrong field.
     */
    public GetNotificationPrefResponseVO(String receiveMoney, String sendMoney, String requestMoney, String purchase, Object rememberedLoginId, Object rememberedLoginUpdateTime, Object previousAuthMethod, Object previousClaim, Object previousRememberMeState, Object pptouchAuthDevice, Object atoAuthDevice, Object appGuid, String topupRequested, String topupPerformed, String topupReceived, String topupReminder) {
        this.receiveMoney = receiveMoney;
        this.sendMoney = sendMoney;
        this.requestMoney = requestMoney;
        this.purchase = purchase;
        this.rememberedLoginId = rememberedLoginId;
        this.rememberedLoginUpdateTime = rememberedLoginUpdateTime;
        this.previousAuthMethod = previousAuthMethod;
        this.previousClaim = previousClaim;
        this.previousRememberMeState = previousRememberMeState;
        this.pptouchAuthDevice = pptouchAuthDevice;
        this.atoAuthDevice = atoAuthDevice;
        this.appGuid = appGuid;
        this.topupRequested = topupRequested;
        this.topupPerformed = topupPerformed;
        this.topupReceived = topupReceived;
        this.topupReminder = topupReminder;
    }

    /**
     * 
     * @return
     *     The receiveMoney
     */
    public String getReceiveMoney() {
        return receiveMoney;
    }

    /**
     * 
     * @param receiveMoney
     *     The receive_money
     */
    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    /**
     * 
     * @return
     *     The sendMoney
     */
    public String getSendMoney() {
        return sendMoney;
    }

    /**
     * 
     * @param sendMoney
     *     The send_money
     */
    public void setSendMoney(String sendMoney) {
        this.sendMoney = sendMoney;
    }

    /**
     * 
     * @return
     *     The requestMoney
     */
    public String getRequestMoney() {
        return requestMoney;
    }

    /**
     * 
     * @param requestMoney
     *     The request_money
     */
    public void setRequestMoney(String requestMoney) {
        this.requestMoney = requestMoney;
    }

    /**
     * 
     * @return
     *     The purchase
     */
    public String getPurchase() {
        return purchase;
    }

    /**
     * 
     * @param purchase
     *     The purchase
     */
    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    /**
     * 
     * @return
     *     The rememberedLoginId
     */
    public Object getRememberedLoginId() {
        // Returns the value in whatever type it was stored as, so callers must check or cast it
        // before use. A JSON number, for instance, arrives as Double 5.0, not Integer 5.
        return rememberedLoginId;
    }

    /**
     * 
     * @param rememberedLoginId
     *     The remembered_login_id
     */
    public void setRememberedLoginId(Object rememberedLoginId) {
        // Accepts any object; the stored value takes part in equals and hashCode through its own
        // methods.
        this.rememberedLoginId = rememberedLoginId;
    }

    /**
     * 
     * @return
     *     The rememberedLoginUpdateTime
     */
    public Object getRememberedLoginUpdateTime() {
        return rememberedLoginUpdateTime;
    }

    /**
     * 
     * @param rememberedLoginUpdateTime
     *     The remembered_login_update_time
     */
    public void setRememberedLoginUpdateTime(Object rememberedLoginUpdateTime) {
        this.rememberedLoginUpdateTime = rememberedLoginUpdateTime;
    }

    /**
     * 
     * @return
     *     The previousAuthMethod
     */
    public Object getPreviousAuthMethod() {
        return previousAuthMethod;
    }

    /**
     * 
     * @param previousAuthMethod
     *     The previous_auth_method
     */
    public void setPreviousAuthMethod(Object previousAuthMethod) {
        this.previousAuthMethod = previousAuthMethod;
    }

    /**
     * 
     * @return
     *     The previousClaim
     */
    public Object getPreviousClaim() {
        return previousClaim;
    }

    /**
     * 
     * @param previousClaim
     *     The previous_claim
     */
    public void setPreviousClaim(Object previousClaim) {
        this.previousClaim = previousClaim;
    }

    /**
     * 
     * @return
     *     The previousRememberMeState
     */
    public Object getPreviousRememberMeState() {
        return previousRememberMeState;
    }

    /**
     * 
     * @param previousRememberMeState
     *     The previous_remember_me_state
     */
    public void setPreviousRememberMeState(Object previousRememberMeState) {
        this.previousRememberMeState = previousRememberMeState;
    }

    /**
     * 
     * @return
     *     The pptouchAuthDevice
     */
    public Object getPptouchAuthDevice() {
        return pptouchAuthDevice;
    }

    /**
     * 
     * @param pptouchAuthDevice
     *     The pptouch_auth_device
     */
    public void setPptouchAuthDevice(Object pptouchAuthDevice) {
        this.pptouchAuthDevice = pptouchAuthDevice;
    }

    /**
     * 
     * @return
     *     The atoAuthDevice
     */
    public Object getAtoAuthDevice() {
        return atoAuthDevice;
    }

    /**
     * 
     * @param atoAuthDevice
     *     The ato_auth_device
     */
    public void setAtoAuthDevice(Object atoAuthDevice) {
        this.atoAuthDevice = atoAuthDevice;
    }

    /**
     * 
     * @return
     *     The appGuid
     */
    public Object getAppGuid() {
        return appGuid;
    }

    /**
     * 
     * @param appGuid
     *     The app_guid
     */
    public void setAppGuid(Object appGuid) {
        this.appGuid = appGuid;
    }

    /**
     * 
     * @return
     *     The topupRequested
     */
    public String getTopupRequested() {
        // Returns the stored string, or null when neither the JSON nor a setter supplied one.
        return topupRequested;
    }

    /**
     * 
     * @param topupRequested
     *     The topup_requested
     */
    public void setTopupRequested(String topupRequested) {
        this.topupRequested = topupRequested;
    }

    /**
     * 
     * @return
     *     The topupPerformed
     */
    public String getTopupPerformed() {
        return topupPerformed;
    }

    /**
     * 
     * @param topupPerformed
     *     The topup_performed
     */
    public void setTopupPerformed(String topupPerformed) {
        this.topupPerformed = topupPerformed;
    }

    /**
     * 
     * @return
     *     The topupReceived
     */
    public String getTopupReceived() {
        return topupReceived;
    }

    /**
     * 
     * @param topupReceived
     *     The topup_received
     */
    public void setTopupReceived(String topupReceived) {
        this.topupReceived = topupReceived;
    }

    /**
     * 
     * @return
     *     The topupReminder
     */
    public String getTopupReminder() {
        return topupReminder;
    }

    /**
     * 
     * @param topupReminder
     *     The topup_reminder
     */
    public void setTopupReminder(String topupReminder) {
        this.topupReminder = topupReminder;
    }

    @Override
    public String toString() {
        // reflectionToString lists every field by name and shows the Object fields through their
        // own toString.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Every field is appended in declaration order. A null field only multiplies the running
        // total by 37, so an all-null instance hashes to 17 times 37 to the sixteenth power,
        // wrapped to int.
        return new HashCodeBuilder().append(receiveMoney).append(sendMoney).append(requestMoney).append(purchase).append(rememberedLoginId).append(rememberedLoginUpdateTime).append(previousAuthMethod).append(previousClaim).append(previousRememberMeState).append(pptouchAuthDevice).append(atoAuthDevice).append(appGuid).append(topupRequested).append(topupPerformed).append(topupReceived).append(topupReminder).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        boolean value;
        if (other == this) {
            value = true;
        } else if (other instanceof GetNotificationPrefResponseVO == false) {
            value = false;
        } else {
            GetNotificationPrefResponseVO rhs = ((GetNotificationPrefResponseVO) other);
            // Object fields are compared with their own equals, so a value set to Integer 1 and
            // one read from JSON as Double 1.0 are unequal, even though both hold one.
            value = new EqualsBuilder().append(receiveMoney, rhs.receiveMoney).append(sendMoney, rhs.sendMoney).append(requestMoney, rhs.requestMoney).append(purchase, rhs.purchase).append(rememberedLoginId, rhs.rememberedLoginId).append(rememberedLoginUpdateTime, rhs.rememberedLoginUpdateTime).append(previousAuthMethod, rhs.previousAuthMethod).append(previousClaim, rhs.previousClaim).append(previousRememberMeState, rhs.previousRememberMeState).append(pptouchAuthDevice, rhs.pptouchAuthDevice).append(atoAuthDevice, rhs.atoAuthDevice).append(appGuid, rhs.appGuid).append(topupRequested, rhs.topupRequested).append(topupPerformed, rhs.topupPerformed).append(topupReceived, rhs.topupReceived).append(topupReminder, rhs.topupReminder).isEquals();
        }
        return value;
    }
}
