/*
 * Models a notification category as a triple of Domain, Category and Type enums, each constant
 * carrying a fixed integer code. Instances come only from the two static factories, one taking
 * enums and one parsing dotted text such as "3.3.16". getCategoryString writes the same dotted
 * form back, so parsing its output rebuilds an equal triple. Instances are immutable once built.
 */
package com.paypal.android.foundation.notifications.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.StringTokenizer;

/**
 * <p>Helper class for notificationRequest API. </p>
 *
 */
public class GeneralNotificationCategory {
	/** Debug logging. */
	private final static DebugLogger L = DebugLogger.getLogger(GeneralNotificationCategory.class);

	/**
	 * ALL, MARKETING, MERCHANT, PAYMENTS, ACCOUNT, INCENTIVES, POS, PAP, CREDIT.
	 *
	 */
	public enum Domain {
		ALL(0),
		MARKETING(1),
		MERCHANT(2),
		PAYMENTS(3),
		ACCOUNT(4),
		INCENTIVES(5),
		POS(6),
		PAP(7),
		CREDIT(8);

		private Domain(int value) {
			mValue = value;
		}

		private int getValue(){
			return this.mValue;
		}

		@Nullable
		public static Domain fromValue(int value) {
			// Linear scan over all constants; any code outside 0 to 8, such as -1 or 9, yields
			// null rather than an exception.
			for (Domain domain : Domain.values()) {
				if (value == domain.getValue()) {
                    return domain;
                }
			}
			return null;
		}

		/**
		 * The initializer runs before the constructor body, so the constructor's assignment always
		 * replaces this 0.
		 */
		private int mValue = 0;
	};

	/**
	 * ALL, MARKETING, BUSINESS_ACCOUNT, PAYMENT, GENERAL, COUPONS_OFFERS, STORE_CHECKOUT, PAP, TOP_UP.
	 *
	 */
	public enum Category {
		ALL(0),
		MARKETING(1),
		BUSINESS_ACCOUNT(2),
		PAYMENT(3),
		GENERAL(4),
		COUPONS_OFFERS(5),
		STORE_CHECKOUT(6),
		PAP(7),
		TOP_UP(8);

		private Category(int value) {
			mValue = value;
		}

		private int getValue(){
			return this.mValue;
		}
		@Nullable
		public static Category fromValue(int value) {
			for (Category category : Category.values()) {
				if (value == category.getValue()) {
                    return category;
                }
			}
			return null;
		}

		private int mValue = 0;
	};

	/**
	 * Indicates what type the notification request is.
	 *
	 */
	public enum Type {
		ALL(0),
		NEWSLETTERS(1),
		PARTNER_MARKETING(2),
		PRODUCT_UPDATES(3),
		DEVELOPER_UPDATES(4),
		POLICY_UPDATES(5),
		FEEDBACKS_SURVEYS(6),
		ADD_REMOVE_CC(7),
		ADD_REMOVE_BANK(8),
		ADD_REMOVE_ADDRESS(9),
		AUTHENTICATION_CHANGED(10),
		MODIFY_BUSINESS_INFO(11),
		ENABLE_IPN(12),
		PAYMENT_RECEIVED_SM(13),
		PAYMENT_REQUESTED(14),
		PAYMENT_DEBIT_SM(15),
		PAYMENT_RECEIVED(16),
		PAYMENT_DEBIT_PRIMARY_DC(17),
		/**
		 * Codes jump from 17 to 19, so Type.fromValue(18) finds no match and returns null, which
		 * makes text such as "3.3.18" fail to parse.
		 */
		PAYMENT_DEBIT_VT(19),
		PAYMENT_REMINDER_ENABLED(20),
		PROFILE_CHANGED(21),
		INFO_SHARING(22),
		HTML_FORMAT_ENABLED(23),
		COUPON_RECEIVED(24),
		COUPON_TRANSFERRED(25),
		COUPON_EXPIRED(26),
		PAYMENT_ACTIVATED(27),
		PAYMENT_DEBIT(28),
		AUTHENTICATION_FAILED(29),
		PAYMENT_ENTITY_CHANGED(30),
		PAYMENT_REFUNDS(31),
		IDENTITY_ADDED(32),
		PROGRAM_ENROLLED(33),
		LIMIT_REACHED(34),
		END_OF_AUCTION(35),
		FRAUD_MANAGEMENT(36),
		OFFER_EXPIRED(37),
		STATEMENTS_DISCLOSURES(38),
		EBAY_AFFILIATE_SHARING(39),
		CCB_AFFILIATE_SHARING(40),
		PAYMENT_COMPLETED(41),
		PROMO_EXPIRATION(42),
		OFFER_PROMOTIONS(43),
		MANDATORY_PREFERENCE(44),
		TOPUP_REQUESTED(45),
		TOPUP_PERFORMED(46),
		TOPUP_RECEIVED(47),
		TOPUP_REMINDER(48),
		PHONE_CONSENT(49);

		private Type(int value) {
			mValue = value;
		}

		private int getValue(){
			return this.mValue;
		}

		@Nullable
		public static Type fromValue(int value) {
			for (Type type : Type.values()) {
				if (value == type.getValue()) {
					return type;
				}
			}
			return null;
		}
		private int mValue = 0;
	};

	private final Domain mDomain;
	private final Category mCategory;
	private final Type mType;

	/**
	 * Static factory method for request containing Domain, Category and Type passed in as parameters.
	 *
	 * @param domain The Domain.
	 * @param category The Category.
	 * @param type The Type.
	 *
	 * @return notificationRequestCategory
	 */
	@NonNull
	public static GeneralNotificationCategory createNotificationRequestCategory(Domain domain, Category category, Type type) {
		// Rejects nulls before reaching the private constructor, which repeats the same checks.
		CommonContracts.requireNonNull(domain);
		CommonContracts.requireNonNull(category);
		CommonContracts.requireNonNull(type);
		return new GeneralNotificationCategory(domain, category, type);
	}

    /**
     * <p>Static factory method for request containing Domain, Category and Type passed in as parameters.</p>
     * <p>Note: This method constructs an {@link GeneralNotificationCategory NotificationRequestCategory} from
     * an input string representation of the object.</p>
     * <p>Input string format: DomainValue.CategoryValue.TypeValue</p>
     *
     * @param category String representation of the type.
     * @return The new NotificationRequestCategory object.
     */
    @Nullable
    public static GeneralNotificationCategory createCategoryFromString(String category) {
        GeneralNotificationCategory newNotificationRequestCategory = null;
        CommonContracts.requireNonEmptyString(category);
        if (!TextUtils.isEmpty(category)) {
            StringTokenizer stringTokenizer = new StringTokenizer(category, ".");
            // Fewer than three parts, for example "3.3", logs a warning and returns null.
            if(stringTokenizer.countTokens() >= 3)
            {
            	Domain domain = null;
            	Type type = null;
            	Category cat = null;
            	String domainValString = stringTokenizer.nextToken();
            	String categoryString = stringTokenizer.nextToken();
            	String typeString = stringTokenizer.nextToken();
                try {
                    // Integer.parseInt throws for non-numeric parts such as "a.3.16", which ends
                    // in a warning and a null result; numeric codes without a matching constant
                    // instead reach the null check below.
                    domain = Domain.fromValue(Integer.parseInt(domainValString));
                    cat = Category.fromValue(Integer.parseInt(categoryString));
                    type = Type.fromValue(Integer.parseInt(typeString));
                }
                catch (NumberFormatException ex) {
                    L.warning("Unable to construct GeneralNotificationRequestCategory due to: (%s)", ex.getMessage());
                    return null;
                }

				// All three lookups must succeed; for example "3.3.99" gives a null Type, logs a
				// warning and returns null.
				if (domain != null && cat != null && type != null) {
                    newNotificationRequestCategory = new GeneralNotificationCategory(domain, cat, type);
                } else {
                    L.warning("Unable to construct GeneralNotificationRequestCategory from inout string: %s", category);
                }
            }
            else
            {
            	L.warning("Invalid input string: %s, expected input format is DomainValue.CategoryValue.TypeValue.", category);
            }
        }
        return newNotificationRequestCategory;
    }

	private GeneralNotificationCategory(Domain domain, Category category, Type type){
        CommonContracts.requireNonNull(domain);
        CommonContracts.requireNonNull(category);
        CommonContracts.requireNonNull(type);
		this.mDomain = domain;
		this.mCategory = category;
		this.mType = type;
	}

	/**
	 * Returns categoryString in the format of {domain value}.{category value}.{type value}.
	 *
	 * @return category string
	 */
	public String getCategoryString(){
		// Writes the integer codes, not the enum names: PAYMENTS, PAYMENT and PAYMENT_RECEIVED
		// give "3.3.16", which createCategoryFromString parses back to the same triple.
		return mDomain.getValue() + "." + mCategory.getValue() + "." + mType.getValue();
	}
}
