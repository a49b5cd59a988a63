/*
 * Describes how a Property is treated: its presence (unknown, optional or required) plus the
 * nonEmpty, editable and sensitive flags. Instances start from traits() with unknown presence and
 * every flag false, and are built fluently. Each fluent step requires that its trait is not
 * already set, so a chain such as traits().optional().nonEmpty() cannot set presence twice. The
 * set methods skip those checks and can change traits at any time; SecurityFailureMessage's
 * configureProperties uses this to make the nonce required.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;

public class PropertyTraits {

    enum PresenceTrait {
        UNK,
        OPTIONAL,
        REQUIRED
    }

    /**
     * Presence is a single enum value, so a property is never both optional and required.
     */
    private PresenceTrait presence = PresenceTrait.UNK;

    private boolean nonEmpty;
    private boolean editable;

    private boolean sensitive;

    protected PropertyTraits(PresenceTrait propertyPresence) {
        CommonContracts.requireNonNull(propertyPresence);
        presence = propertyPresence;
    }

    public static PropertyTraits traits() {
        return new PropertyTraits(PresenceTrait.UNK);
    }

    /**
     * Passes only while presence is still unknown, and leaves it unknown.
     */
    public PropertyTraits unknown() {
        DesignByContract.require(presence == PresenceTrait.UNK, "presence is already initialized!");
        presence = PresenceTrait.UNK;
        return this;
    }

    public PropertyTraits optional() {
        DesignByContract.require(presence == PresenceTrait.UNK, "presence is already initialized!");
        presence = PresenceTrait.OPTIONAL;
        return this;
    }

    public PropertyTraits required() {
        DesignByContract.require(presence == PresenceTrait.UNK, "presence is already initialized!");
        presence = PresenceTrait.REQUIRED;
        return this;
    }

    public PropertyTraits nonEmpty() {
        DesignByContract.require(!this.nonEmpty, "nonEmpty is already initialized!");
        nonEmpty = true;
        return this;
    }

    public PropertyTraits editable() {
        DesignByContract.require(!this.editable, "editable is already initialized!");
        editable = true;
        return this;
    }

    public PropertyTraits sensitive() {
        DesignByContract.require(!this.sensitive, "sensitive is already initialized!");
        sensitive = true;
        return this;
    }

    /**
     * Unlike the fluent methods, these setters may overwrite a presence or flag that was already
     * chosen.
     */
    public void setUnknown() {
        presence = PresenceTrait.UNK;
    }

    public void setOptional() {
        presence = PresenceTrait.OPTIONAL;
    }

    public void setRequired() {
        presence = PresenceTrait.REQUIRED;
    }

    public void setNonEmpty() {
        this.nonEmpty = true;
    }

    public void setNonEmpty(boolean nonEmpty) {
        this.nonEmpty = nonEmpty;
    }

    public void setEditable() {
        this.editable = true;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSensitive() {
        this.sensitive = true;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public boolean isUnknown() {
        return presence == PresenceTrait.UNK;
    }

    public boolean isOptional() {
        return presence == PresenceTrait.OPTIONAL;
    }

    public boolean isRequired() {
        return presence == PresenceTrait.REQUIRED;
    }

    public boolean isNonEmpty() {
        return this.nonEmpty;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSensitive() {
        return sensitive;
    }
}
