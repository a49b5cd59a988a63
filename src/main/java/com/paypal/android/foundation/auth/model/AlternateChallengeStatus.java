/*
 * Parses an alternate-challenge status from JSON into three enum values: the challenge type, the
 * flow status and the challenge status. Each value goes through its own EnumPropertyTranslator
 * subclass, registered in the nested property set. The constructor reads the translated values by
 * the property-set keys, keeps them in final fields and exposes them through getters.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class AlternateChallengeStatus extends DataObject {
    private final AlternateChallengeStatusChallengeTypeEnum challengeType;
    private final AlternateChallengeStatusFlowStatusEnum flowStatus;
    private final AlternateChallengeStatusChallengeStatusEnum challengeStatus;

    /**
     * getObject is read after the superclass constructor returns. Each result is cast to the enum
     * named by the matching translator's getEnumClass.
     */
    public AlternateChallengeStatus(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        challengeType = (AlternateChallengeStatusChallengeTypeEnum) this.getObject(AlternateChallengeStatusPropertySet.KEY_AlternateChallengeStatus_challengeType);
        flowStatus = (AlternateChallengeStatusFlowStatusEnum) this.getObject(AlternateChallengeStatusPropertySet.KEY_AlternateChallengeStatus_flowStatus);
        challengeStatus = (AlternateChallengeStatusChallengeStatusEnum) this.getObject(AlternateChallengeStatusPropertySet.KEY_AlternateChallengeStatus_challengeStatus);
    }

    protected Class propertySetClass() {
        return AlternateChallengeStatusPropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    public AlternateChallengeStatusChallengeTypeEnum getChallengeType() {
        return this.challengeType;
    }

    public AlternateChallengeStatusFlowStatusEnum getFlowStatus() {
        return this.flowStatus;
    }

    public AlternateChallengeStatusChallengeStatusEnum getChallengeStatus() {
        return this.challengeStatus;
    }

    /**
     * Each enum starts with Unknown, which is the value the matching translator's getUnknown
     * returns.
     */
    public enum AlternateChallengeStatusChallengeTypeEnum {
        Unknown,
        Bank,
        CreditCard,
        Email,
        SecurityQuestions,
        Kba,
        FullName,
        Phone,
        Sms,
        Ssn,
        ZipCode
    }

    public enum AlternateChallengeStatusFlowStatusEnum {
        Unknown,
        Complete,
        Active,
        Pending
    }

    public enum AlternateChallengeStatusChallengeStatusEnum {
        Unknown,
        Failure,
        Success
    }

    /**
     * The KEY constants are shared with the constructor, so a key changes in one place.
     */
    public static class AlternateChallengeStatusPropertySet extends PropertySet {
        public static final String KEY_AlternateChallengeStatus_challengeStatus = "challengeStatus";
        public static final String KEY_AlternateChallengeStatus_challengeType = "challengeType";
        public static final String KEY_AlternateChallengeStatus_flowStatus = "flowStatus";

        /**
         * All three properties are required, and each gets a fresh translator instance. Changing
         * an enum means keeping its translator's getEnumClass and getUnknown in step.
         */
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(KEY_AlternateChallengeStatus_challengeType, new AlternateChallengeStatusChallengeType(), PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_AlternateChallengeStatus_flowStatus, new AlternateChallengeStatusFlowStatus(), PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_AlternateChallengeStatus_challengeStatus, new AlternateChallengeStatusChallengeStatus(), PropertyTraits.traits().required(), null));
        }
    }
}
