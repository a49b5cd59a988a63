/*
 * Carries a two-factor method challenge to its presenter across a Parcel, keeping only the methods
 * that are OTP targets. The model constructor filters the challenge's methods into twoFaMethods
 * and logs a warning for each other kind. writeToParcel appends that list after the base fields,
 * and readFromParcel reads it back in the same order using TwoFaOtpTarget.CREATOR. CREATOR
 * rebuilds instances through the parcel constructor.
 */
package com.paypal.android.foundation.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaMethodChallenge;
import com.paypal.android.foundation.auth.model.TwoFaOtpTarget;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of params for {@link TwoFaMethodChallenge} presenters.
 *
 */
public class TwoFaMethodChallengeParams extends ChallengeParams<TwoFaMethodChallenge> {

    //--------------------------------------------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------------------------------------------

    private static final DebugLogger L = DebugLogger.getLogger(TwoFaMethodChallengeParams.class);

    /**
     * Holds only the TwoFaOtpTarget entries, in the order given by the challenge's getMethods.
     */
    private List<TwoFaOtpTarget> twoFaMethods;

    //--------------------------------------------------------------------------------------------------------------
    // Parcelable implementation
    //--------------------------------------------------------------------------------------------------------------

    /**
     * The Parcelable.Creator object used to unparcel {@link TwoFaMethodChallengeParams}.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Android looks up this creator by the field name CREATOR when unparcelling. Both
        // overrides delegate to the typed helpers below.
        @Override
        public TwoFaMethodChallengeParams createFromParcel(final Parcel in) {
            return fromParcel(in);
        }

        @Override
        public TwoFaMethodChallengeParams[] newArray(final int size) {
            return newTypedArray(size);
        }

        public TwoFaMethodChallengeParams fromParcel(Parcel in) {
            return new TwoFaMethodChallengeParams(in);
        }

        public TwoFaMethodChallengeParams[] newTypedArray(int size) {
            return new TwoFaMethodChallengeParams[size];
        }
    };

    //--------------------------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------------------------

    /**
     * Standard constructor.
     *
     * @param remedyChallenge
     *         The non-null two-factor method challenge model object.
     */
    /* package */ TwoFaMethodChallengeParams(final TwoFaMethodChallenge remedyChallenge) {
        super(remedyChallenge);

        twoFaMethods = new ArrayList<TwoFaOtpTarget>();
        // For example, the methods [OTP A, other B, OTP C] become [A, C], and one warning is
        // logged for B.
        for (TwoFaMethod twoFaMethod : remedyChallenge.getMethods()) {
            if (twoFaMethod instanceof TwoFaOtpTarget) {
                twoFaMethods.add((TwoFaOtpTarget) twoFaMethod);
            } else {
                L.warning("TODO: UnSupported TwoFaMethod");
            }
        }
    }

    /**
     * Parcelling constructor.
     *
     * @param in
     *         The parcel used to populate the object.
     */
    /* package */ TwoFaMethodChallengeParams(final Parcel in) {
        // This constructor assigns no field itself; twoFaMethods is filled only by readFromParcel.
        super(in);
    }

    //--------------------------------------------------------------------------------------------------------------
    // Accessors
    //--------------------------------------------------------------------------------------------------------------

    /**
     * Returns twofa methods.
     *
     * @return twofa methods.
     */
    public List<TwoFaOtpTarget> getTwoFaMethods() {
        // Returns the stored list itself, not a copy, so changes a caller makes show up in this
        // object.
        return twoFaMethods;
    }

    //--------------------------------------------------------------------------------------------------------------
    // Parcelable Overrides
    //--------------------------------------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The list is written after the base fields, and readFromParcel must read it in the same
        // position.
        dest.writeTypedList(twoFaMethods);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        // readTypedList fills an existing list, so a new list is created before reading into it.
        twoFaMethods = new ArrayList<TwoFaOtpTarget>();
        in.readTypedList(twoFaMethods, TwoFaOtpTarget.CREATOR);
    }
}
