/*
 * Holds the signed-in account's funding data in memory: balance, bank accounts, cards, loyalty
 * cards, addresses and metadata, filled by setters and cleared by purge. setArtifactsResults
 * rebuilds a combined bank-and-card list and a loyalty list from an ArtifactsResult, each sorted
 * by the inner comparators. Separately set bank and card lists feed getFundingSourcesByEnumSet,
 * which setPreferredFundingSource scans for the offline-preferred source. A balance timestamp and
 * two public flags decide, through isBalanceRefreshAllowed, when the balance may be fetched again.
 */
package com.paypal.android.telcel.commonFromBase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.foundation.wallet.model.CreditAccount;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FundingInstruments.FundingInstrument;
import com.paypal.android.foundation.wallet.model.FundingSource;
import com.paypal.android.foundation.wallet.model.LoyaltyCard;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

public class AccountModel {


    private AccountBalance accountBalance;
    private List<CreditAccount> creditAccounts;
    private List<BankAccount> bankAccounts;

    private List<CredebitCard> credebitCards;
    private ArrayList<Artifact<?>> artifacts;
    private ArrayList<Artifact<?>> loyaltyArtifacts;
    private ArtifactsResult artifactsResults;

    private FinancialInstrumentMetadataCollection financialInstrumentMetadataCollection;

    private HashSet<Integer> idSet = new HashSet<>();
    private boolean baDone;
    private boolean modelReset;

    // 30 secs
    public static final long REFRESH_DELTA_FOR_BALANCE_IN_MILLI_SECS = 30000L;
    /**
     * Uptime in milliseconds of the last setAccountBalance; 0 means no balance has been set, and
     * isBalanceRefreshAllowed then returns true.
     */
    private long balanceTimestamp = 0;
    /**
     * Cleared by setAccountBalance; while true, and once a balance exists, a refresh is allowed
     * regardless of elapsed time.
     */
    public boolean mBalanceNeedsRefresh = true;
    /**
     * One-shot override: once a balance exists, the next isBalanceRefreshAllowed call returns true
     * and clears it.
     */
    public boolean mBalanceForceRefresh = false;


    private FundingSource preferredFundingSource;
    private MutableAddress addedAddress;
    private MutableAddress selectedAddress;

    /**
     * Types setPreferredFundingSource asks for; only AccountBalance, BankAccount and CredebitCard
     * produce entries in getFundingSourcesByEnumSet.
     */
    private final EnumSet<FundingInstrument> fundingInstruments = EnumSet.of(
            FundingInstrument.AccountBalance,
            FundingInstrument.BankAccount,
            FundingInstrument.CredebitCard,
            FundingInstrument.CreditAccount,
            FundingInstrument.GiftCard,
            FundingInstrument.LoyaltyCard
    );

    private final Handler mainHandler = new Handler(Looper.getMainLooper());



    public List<CreditAccount> getCreditAccounts() {
        return creditAccounts;
    }

    public void setCreditAccounts(List<CreditAccount> creditAccounts) {
        this.creditAccounts = creditAccounts;
    }

    public List<Artifact<?>> getArtifacts() {
        return artifacts;
    }

    public List<BankAccount> getBankAccounts() {
        // Reads from the last ArtifactsResult, not the bankAccounts field. The returned list is
        // sorted in place: preferred, then confirmed, then bank name. Without a result a fresh
        // empty list is returned.
        if (artifactsResults != null) {
            List<BankAccount> baList = (List<BankAccount>) artifactsResults.getArtifactsByType
                    (BankAccount.class);
            Collections.sort(baList, new BankAccountComparator());
            return baList;
        }
        return new ArrayList<BankAccount>();
    }

    public List<CredebitCard> getCredebitCards() {
        // Same pattern as getBankAccounts, sorted preferred first, then unexpired, then card type
        // name.
        if (artifactsResults != null) {
            List<CredebitCard> ccList = (List<CredebitCard>) artifactsResults
                    .getArtifactsByType(CredebitCard.class);
            Collections.sort(ccList, new CredebitCardComparator());
            return ccList;
        }
        return new ArrayList<CredebitCard>();
    }

    public AccountBalance getAccountBalance() {
        return accountBalance;
    }

    public void setArtifactsResults(ArtifactsResult artifactsResults) {
        // Both derived lists are rebuilt from this result; with null they become empty, because
        // the typed getters fall back to empty lists.
        this.artifactsResults = artifactsResults;
        // Now refresh the list of artifacts in the account model.
        refreshArtifacts();
        setLoyaltyArtifacts();
    }

    public ArtifactsResult getArtifactResults() {
        return artifactsResults;
    }

    private void refreshArtifacts() {
        // The existing list object is reused, so a list returned earlier by getArtifacts sees the
        // new contents; order is all bank accounts, then all cards.
        if (artifacts == null) {
            artifacts = new ArrayList<Artifact<?>>();
        } else {
            artifacts.clear();
        }
        artifacts.addAll(getBankAccounts());
        artifacts.addAll(getCredebitCards());
    }

    public List<LoyaltyCard> getLoyaltyCards() {
        if (artifactsResults != null) {
            List<LoyaltyCard> lcList = (List<LoyaltyCard>) artifactsResults
                    .getArtifactsByType(LoyaltyCard.class);
            Collections.sort(lcList, new LoyaltyCardComparator());
            return lcList;
        }
        return new ArrayList<LoyaltyCard>();
    }

    public void setLoyaltyArtifacts() {
        // A new list is made on each call, unlike refreshArtifacts, so lists returned earlier by
        // getLoyaltyArtifacts keep their old contents.
        this.loyaltyArtifacts = new ArrayList<Artifact<?>>();
        loyaltyArtifacts.addAll(getLoyaltyCards());
    }

    public List<Artifact<?>> getLoyaltyArtifacts() {
        return loyaltyArtifacts;
    }

    public void setAccountBalance(AccountBalance accountBalance) {
        this.accountBalance = accountBalance;
        // Uptime rather than wall-clock time, so changing the device clock does not move the
        // refresh window.
        this.balanceTimestamp = SystemClock.uptimeMillis();
        mBalanceNeedsRefresh = false;
    }


    public void setBankAccounts(List<BankAccount> bankAccounts) {
        // Sorted in place, so the caller's list is reordered too; a null is stored and later read
        // as an empty list by getBankAccountList.
        this.bankAccounts = bankAccounts;
        if (this.bankAccounts != null) {
            Collections.sort(this.bankAccounts, new BankAccountComparator());
        }
    }

    public List<BankAccount> getBankAccountList() {
        return bankAccounts != null ? bankAccounts : new ArrayList<BankAccount>();
    }

    public void setCredebitCards(List<CredebitCard> credebitCards) {
        this.credebitCards = credebitCards;
        if (this.credebitCards != null) {
            Collections.sort(this.credebitCards, new CredebitCardComparator());
        }
    }

    public List<CredebitCard> getCredebitCardsList() {
        return credebitCards != null ? credebitCards : new ArrayList<CredebitCard>();
    }

    public void setPreferredFundingSource() {
        // The last candidate that is both offline-preferable and offline-preferred wins, since the
        // loop does not stop at a match. If none match, the previous value is kept; only an empty
        // candidate list resets it to null.
        List<FundingSource> fundingOptions = getFundingSourcesByEnumSet(fundingInstruments);
        if (fundingOptions != null && fundingOptions.size() > 0) {
            for (FundingSource fs : fundingOptions) {
                if (fs != null && fs.isUserOfflinePreferable() && fs.isUserOfflinePreferred()) {
                    preferredFundingSource = fs;
                }
            }
        } else {
            preferredFundingSource = null;
        }
    }

    public FundingSource getPreferredFundingSource() {
        return preferredFundingSource;
    }

    public List<FundingSource> getFundingSourcesByEnumSet(EnumSet<FundingInstrument> typeSet) {
        // Types are visited in enum order; a type adds entries only when its source is non-null,
        // and the default case adds nothing. Example: a set of balance and bank account, with a
        // balance and two stored accounts, yields three entries.
        List<FundingSource> fundingList = new ArrayList<>();
        for (FundingInstrument type : typeSet) {
            switch (type) {
                case AccountBalance:
                    if (accountBalance != null) {
                        fundingList.add(accountBalance);
                    }
                    break;
                case BankAccount:
                    if (bankAccounts != null) {
                        fundingList.addAll(getBankAccountList());
                    }
                    break;
                case CredebitCard:
                    if (credebitCards != null) {
                        fundingList.addAll(getCredebitCardsList());
                    }
                    break;
                default:
                    break;
            }
        }
        return fundingList;
    }

    public MutableAddress getAddedAddress() {
        return addedAddress;
    }

    public void setAddedAddress(MutableAddress a) {
        addedAddress = a;
    }

    public MutableAddress getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(MutableAddress a) {
        selectedAddress = a;
    }

    public void resetAddedAddress() {
        // Clears the selected address as well as the added one.
        setAddedAddress(null);
        setSelectedAddress(null);
    }

    public void addTestCredebitCard(MutableCredebitCard mcc, Context context) {
        // add a test credit card for testing purposes
        int month = mcc.getExpirationMonth();
        int year = mcc.getExpirationYear();
        String lastFourDigits = mcc.getCardNumber();
        // Keeps the last four characters, so a number ending in 4242 gives 4242; a number shorter
        // than four characters throws StringIndexOutOfBoundsException.
        lastFourDigits = lastFourDigits.substring(lastFourDigits.length()-4);
        addCredebitCard(month, year, lastFourDigits, context);
    }

    public void addCredebitCard(int month, int year, String lastFourDigits, Context context) {
        CredebitCard credebitCard = buildCredebitCard(context, month, year, lastFourDigits);
        addCredebitCard(credebitCard);
    }

    private CredebitCard buildCredebitCard(Context context, int month, int year, String lastFourDigits) {
        CredebitCard credebitCard = null;
        return credebitCard;
    }

    public void addCredebitCard(CredebitCard credebitCard) {
    }

    public FinancialInstrumentMetadataCollection getFinancialInstrumentMetadataCollection() {
        return financialInstrumentMetadataCollection;
    }

    public void setFinancialInstrumentMetadataCollection(FinancialInstrumentMetadataCollection
                                                                 collection) {
        financialInstrumentMetadataCollection = collection;
    }


    public void purge() {
        // Replaces the collections with new ones rather than clearing them, so lists already
        // handed out keep their old contents. modelReset stays true until resetModelReset, letting
        // callers see that the data was wiped.
        idSet = new HashSet<>();
        artifacts = new ArrayList<>();
        artifactsResults = null;
        accountBalance = null;
        financialInstrumentMetadataCollection = null;
        modelReset = true;
        baDone = false;
    }

    public boolean isBalanceRefreshAllowed() {
        // Order of checks: no balance yet allows. Otherwise a pending force flag allows once and
        // is consumed. Otherwise the needs-refresh flag, or more than 30000 ms since the last
        // balance, allows.
        boolean allowed = true;
        if (balanceTimestamp != 0) {
            if (mBalanceForceRefresh) {
                mBalanceForceRefresh = false;
                return true;
            }
            else {
                // not first time
            long now = SystemClock.uptimeMillis();
            // Example: a balance set at uptime 100000 and checked at 125000 gives a delta of
            // 25000, so refresh is refused unless mBalanceNeedsRefresh is set; at 131000 the delta
            // of 31000 allows it.
            long delta = Math.abs(balanceTimestamp - now);
            if (mBalanceNeedsRefresh || delta > REFRESH_DELTA_FOR_BALANCE_IN_MILLI_SECS)
                return true;
            return false;
            }
        }
        return allowed;
    }

    public boolean isModelReset() { return modelReset; }

    public void resetModelReset() { modelReset = false; }

    /**
     * loyaltyArtifacts is assigned only in setLoyaltyArtifacts, which setArtifactsResults also
     * calls; before either runs this throws NullPointerException. The card is appended without
     * re-sorting.
     */
    public void addLoyaltyCard(LoyaltyCard l) { loyaltyArtifacts.add(l); }

    public boolean isBADone() {
        return baDone;
    }

    public void setBADone(boolean b) { baDone = b; }

    // Inner Class
    /**
     * CredebitCardComparator implements Comparator interface to compare CredebitCards
     */
    class CredebitCardComparator implements Comparator {
        /**
         * The constructor is private and the class is inner and non-static, so only AccountModel
         * creates it.
         */
        private CredebitCardComparator() {
        }

        /**
         * To order CredebitCards as per compareCredebitCards criteria
         */
        public int compare(Object object1, Object object2) {
            return compareCredebitCards((CredebitCard) object1, (CredebitCard) object2);
        }

        // preferred first, then not expired, then by card type name
        public int compareCredebitCards(CredebitCard credebitCard1, CredebitCard credebitCard2) {
            Boolean isPreferred1 = credebitCard1.isUserOfflinePreferred();
            Boolean isPreferred2 = credebitCard2.isUserOfflinePreferred();
            // The arguments are swapped because Boolean orders false before true. If card1 is
            // preferred and card2 is not, false.compareTo(true) is negative, so card1 sorts first.
            int ret = isPreferred2.compareTo(isPreferred1);

            if (ret == 0) {
                Boolean b1 = credebitCard1.isExpired();
                Boolean b2 = credebitCard2.isExpired();
                // Not swapped: an unexpired card (false) sorts before an expired one (true).
                ret = b1.compareTo(b2);
                if (ret == 0) {
                    String name1 = credebitCard1.getCardType().getName();
                    String name2 = credebitCard2.getCardType().getName();
                    // Names that differ only in case tie and keep their input order, because
                    // Collections.sort is stable.
                    ret = name1.compareToIgnoreCase(name2);
                }
            }
            return ret;
        }
    }

    class BankAccountComparator implements Comparator {
        private BankAccountComparator() {
        }

        /**
         * To order BankAccounts as per compareBankAccounts criteria
         */
        public int compare(Object object1, Object object2) {
            return compareBankAccounts((BankAccount) object1, (BankAccount) object2);
        }

        public int compareBankAccounts(BankAccount bankAccount1, BankAccount bankAccount2) {
            Boolean isPreferred1 = bankAccount1.isUserOfflinePreferred();
            Boolean isPreferred2 = bankAccount2.isUserOfflinePreferred();
            // Swapped as in the card comparator, so preferred accounts come first.
            int ret = isPreferred2.compareTo(isPreferred1);

            if (ret == 0) {
                Boolean b1 = bankAccount1.isConfirmed();
                Boolean b2 = bankAccount2.isConfirmed();
                // Also swapped, so confirmed accounts (true) sort before unconfirmed ones.
                ret = b2.compareTo(b1);
                if (ret == 0) {
                    String name1 = bankAccount1.getBank().getName();
                    String name2 = bankAccount2.getBank().getName();
                    ret = name1.compareToIgnoreCase(name2);
                }
            }
            return ret;
        }
    }

    class LoyaltyCardComparator implements Comparator {
        private LoyaltyCardComparator() {
        }

        /**
         * To order LoyaltyCards by loyalty program name
         */
        public int compare(Object object1, Object object2) {
            return compareProgramNames((LoyaltyCard) object1, (LoyaltyCard) object2);
        }

        public int compareProgramNames(LoyaltyCard loyaltyCard1, LoyaltyCard loyaltyCard2) {
            String name1 = loyaltyCard1.getLoyaltyProgram().getName();
            String name2 = loyaltyCard2.getLoyaltyProgram().getName();
            // Case-insensitive order by program name only; the casts in compare throw
            // ClassCastException for any other element type.
            return name1.compareToIgnoreCase(name2);
        }
    }
}
