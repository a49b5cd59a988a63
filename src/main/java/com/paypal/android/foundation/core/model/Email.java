package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * An account email parsed from JSON, identified by its Email.Id and edited through MutableEmail.
 */
public class Email extends ModelObject<MutableEmail> {

    //region Class Implementation Details

    public static class Id extends UniqueId {

        //region Construction / Destruction

        protected Id(String s) {
            super(s);
        }
        //endregion

        //region Parcelable Members

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel in) {
                // Rebuilds an Id from a parcel through the public Parcel constructor.
                return new Id(in);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Public, unlike the String constructor, so an Id can be restored from a parcel outside
         * this package.
         */
        public Id(Parcel in) {
            super(in);
        }
        //endregion
    }
    //endregion

    //region Private properties
    private String emailAddress;
    private boolean confirmed;
    private boolean primary;
    //endregion

    //region Construction / Destruction

    protected Email(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The address is required, non-empty, sensitive, and checked by the EmailValidator list.
        emailAddress = getString(EmailPropertySet.KEY_email_address);
        // confirmed and primary carry no traits, so their values come from getBoolean as they are.
        confirmed = getBoolean(EmailPropertySet.KEY_email_confirmed);
        primary = getBoolean(EmailPropertySet.KEY_email_primary);
    }
    //endregion

    //region ModelObject Members
    @Override
    protected Class propertySetClass() {
        return EmailPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableEmail.class;
    }

    @Override
    public Id getUniqueId() {
        // The cast holds because EmailPropertySet registers Email.Id as the unique id class.
        return (Id) super.getUniqueId();
    }
    //endregion

    //region Public APIs

    /***
     * Email address to associate with the user's account.
     *
     * @return emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /***
     * Indicates whether the email address has been confirmed.
     *
     * @return boolean value confirmation status
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    /***
     * Indicates that this email address is the primary email associated with the user.
     *
     * @return boolean value indicating if the email is primary
     */
    public boolean isPrimary() {
        return primary;
    }
    //endregion
}
