package com.paypal.android.foundation.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bolts.Continuation;
import bolts.Task;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.account.model.AccountContents;
import com.paypal.android.foundation.account.model.AccountDetails;
import com.paypal.android.foundation.account.model.AccountModelAvailability;
import com.paypal.android.foundation.account.model.AccountStatus;
import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.model.DeviceProfile;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.android.foundation.wallet.model.LoyaltyCard;
import com.paypal.android.foundation.wallet.model.LoyaltyProgram;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton account model.
 */
@Deprecated
public class AccountModel {
    /**
     * Callback that receives a copy of the singleton account model to update.
     */
    @Deprecated
    public interface AccountModelUpdater {
        /**
         * Receives a fresh copy of the current singleton, not the singleton itself. The copy
         * replaces the singleton only after this method returns, and it runs while s_lock is held.
         */
        void updateModel(AccountModel model);
    }

    /**
     * This minimum time period (sec) allows callers to check for account model refresh eligibility.
     */
    private static final int VAL_AccountModel_minRefreshPeriodSec = 10;
    /**
     * Returned by getArtifactIndex when no artifact has a matching unique id. The value can never
     * be a real list index.
     */
    private static final int NOT_FOUND = -1;
    private static final DebugLogger logger = DebugLogger.getLogger(AccountModel.class);
    /**
     * The singleton is replaced as a whole instead of being changed in place. It stays null until
     * loadFromStorage, wipeModel or testOnly_clearModel has run.
     */
    private static AccountModel s_instance = null;
    /**
     * Guards every read and replacement of s_instance. setUp and isInitialized are guarded by the
     * class monitor instead.
     */
    private static Object s_lock = new Object();
    private static boolean isInitialized = false;
    private AccountModelAvailability availability;

    private AccountDetails details;
    private AccountPermissions permissions;
    private String accountId;
    private AccountBalance balance;
    private List<Email> emails;    //list of all emails configured for this account
    private List<Phone> phones;    //list of all phones configured for this account
    private List<Address> addresses;    //list of all addresses configured for this account
    private DeviceProfile deviceProfile;

    private List<Artifact> artifacts; //list of all artifacts configured for this account
    private boolean refreshNeeded; //when TRUE then refresh is allowed
    private boolean refreshAllowed; //when TRUE then refresh is allowed regardless of the elapsed time
    /**
     * While this is 0, elapsed in isRefreshAllowed is the whole current epoch time in ms, far
     * above 10,000, so a refresh is allowed.
     */
    private long refreshed; //epoch time of last model refresh in ms
    private AccountProfile accountProfile;
    private AccountStatus accountStatus;
    private ArtifactsResult artifactsResult;

    /*
        Copies the given model; creates an empty model when it is null.
     */
    private AccountModel(AccountModel oldModel) {
        CommonContracts.requireAny(oldModel);

        //no copy

        if (oldModel == null) {
            // An empty model starts with empty lists, never null, so the list getters and artifact
            // searches can iterate without checks. Every other field stays null, false or 0.
            emails = new ArrayList<>();
            phones = new ArrayList<>();
            addresses = new ArrayList<>();
            artifacts = new ArrayList<>();

            return;
        }

        //copy

        refreshNeeded = oldModel.refreshNeeded;
        refreshAllowed = oldModel.refreshAllowed;
        refreshed = oldModel.refreshed;

        // Fields from here to deviceProfile share their objects with the old model. Only the lists
        // below get new containers.
        accountId = oldModel.getAccountId();
        availability = oldModel.availability;

        details = oldModel.details;
        permissions = oldModel.permissions;
        balance = oldModel.balance;
        accountProfile = oldModel.accountProfile;
        accountStatus = oldModel.accountStatus;
        artifactsResult = oldModel.artifactsResult;

        deviceProfile = oldModel.deviceProfile;

        // Each list is copied into a new ArrayList so an updater adding or replacing entries does
        // not change the list still reachable through the current singleton. The elements
        // themselves stay shared, and a null list becomes empty.
        emails = oldModel.emails != null ? new ArrayList<>(oldModel.emails) : new ArrayList<>();
        phones = oldModel.phones != null ? new ArrayList<>(oldModel.phones) : new ArrayList<>();
        addresses = oldModel.addresses != null ? new ArrayList<>(oldModel.addresses) : new ArrayList<>();

        artifacts = oldModel.artifacts != null ? new ArrayList<>(oldModel.artifacts) : new ArrayList<>();
    }

    @Deprecated
    static synchronized void setUp() {
        // Runs once per process; later calls do nothing.
        if (!isInitialized) {
            isInitialized = true;

            // Loading first makes s_instance non-null before it is passed to Events.addObserver.
            loadFromStorage();

            // wipe the model on logout
            Events.addObserver(s_instance, "EVENT_LogoutOperationTriggered",
                    new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AccountModel.wipeModel();
                }
            });
        }
    }

    /**
     * Returns the singleton account model.
     * @return
     */
    public static AccountModel getInstance() {
        // Returns the snapshot current at call time. A later updateModel or wipeModel installs a
        // new instance, so a held reference stops seeing changes.
        synchronized (s_lock) {
            return s_instance;
        }
    }

    /**
     * Wipes the model content. To be invoked at session logout.
     */
    public static void wipeModel() {
        synchronized (s_lock) {
            // User tokens are wiped and all tokens cleared before the stored contents are deleted
            // and the model reset, all under s_lock. No reader can get the new empty model while
            // tokens are still present.
            wipeTokens();

            AuthenticationTokens.getInstance().clearTokens();

            AccountContents.deleteFromStorage();

            s_instance = new AccountModel(null);
            // Marks the empty model so the next isRefreshAllowed check returns true.
            s_instance.refreshNeeded = true;
        }
    }

    @Deprecated
    public static void wipeTokens() {
        AuthenticationTokens.getInstance().wipeUserTokens();
    }

    @Deprecated
    public static void wipeClientAccessToken() {
        AuthenticationTokens.getInstance().wipeClientAccessToken();
    }

    @Deprecated
    public static void wipeUserAccessToken() {
        AuthenticationTokens.getInstance().wipeUserAccessToken();
    }

    @Deprecated
    public static void wipeRefreshToken() {
        AuthenticationTokens.getInstance().wipeRefreshToken();
    }

    @Deprecated
    public static void wipeSessionToken() {
        AuthenticationTokens.getInstance().wipeSessionToken();
    }

    /**
     * Convenience accessor, used for proxy APIs.
     */
    public static boolean isAccountIdentifiedForProxyAuthorization() {
        // Either the account id from the model or the id token alone is enough.
        return hasAccountId() || hasIdToken();
    }

    /**
     * Convenience accessor, used for security profiler.
     */
    public static boolean isAccountIdentifiedForSecurityChallenger() {
        return hasAccountId() || hasIdToken();
    }

    /**
     * Convenience accessor, used for configuration positing.
     */
    public static boolean isAccountIdentifiedForConfig() {
        return hasAccountDetails();
    }

    private static boolean hasAccountId() {
        // Needs the singleton to exist, so loadFromStorage must have run before this check.
        return getInstance().getAccountId() != null;
    }

    private static boolean hasIdToken() {
        return AuthenticationTokens.getInstance().getIdToken() != null;
    }

    private static boolean hasAccountDetails() {
        return getInstance().getDetails() != null;
    }

    /**
     * Updates a copy of the model, then replaces the singleton with it.
     *
     * @param updater an instance of {@link AccountModelUpdater}.
     */
    @Deprecated
    public static void updateModel(AccountModelUpdater updater) {
        // The updater runs on a copy under s_lock, and the copy is published only if updateModel
        // returns. If it throws, s_instance stays the previous model.
        CommonContracts.requireNonNull(updater);

        synchronized (s_lock) {
            AccountModel newModel = new AccountModel(s_instance);
            updater.updateModel(newModel);

            s_instance = newModel;
        }
    }

    /**
     * Sets the model content based on the content part of the provided snapshot.
     * Details, permissions, device profile, emails, phones, addresses and artifacts
     * with null values in the <code>contents</code> argument will be skipped.
     *
     * @param contents account contents data object acquired for example from a Core API
     */
    @Deprecated
    public static void updateModelWithContents(final AccountContents contents) {
        CommonContracts.requireNonNull(contents);

        AccountModel.updateModel(new AccountModelUpdater() {
            @Override
            public void updateModel(AccountModel model) {
                // Availability, balance and account id are always overwritten, even with null. The
                // fields guarded below keep their old value when contents has null. Lists taken
                // from contents are assigned directly, not copied.
                model.availability = contents.getAvailability();
                model.balance = contents.getBalance();
                model.accountId = contents.getAccountId();

                if (contents.getDetails() != null) {
                    model.details = contents.getDetails();
                }

                if (contents.getPermissions() != null) {
                    model.permissions = contents.getPermissions();
                }

                if (contents.getDeviceProfile() != null) {
                    model.deviceProfile = contents.getDeviceProfile();
                }

                if (contents.getEmails() != null) {
                    model.emails = contents.getEmails();
                }

                if (contents.getPhones() != null) {
                    model.phones = contents.getPhones();
                }

                if (contents.getAddresses() != null) {
                    model.addresses = contents.getAddresses();
                }

                if (contents.getArtifacts() != null) {
                    model.artifacts = contents.getArtifacts();
                }

                // testOnly_createFrom reads both details and permissions from contents, so it
                // expects both to be present.
                if (contents.getDetails() != null && contents.getPermissions() != null) {
                    model.accountProfile = AccountModel.testOnly_createFrom(contents);
                }
                if (contents.getDetails() != null) {
                    // Without details, accountStatus is not rebuilt and stays as the copy left it.
                    model.accountStatus = AccountStatus.testOnly_createFrom(contents.getPermissions(), contents.getDetails().isBmlEligible());
                }
                model.artifactsResult = ArtifactsResult.testOnly_createFrom(contents);
                model.refreshed = System.currentTimeMillis();
            }
        });
    }

    /**
     * Updates/Adds an Artifact with the model. It does not remove any Artifacts which are not
     * provided as part of the call. i.e a complete overwrite of the Artifact list is not done
     *
     * @param artifact
     */
    @Deprecated
    public void updateModelWithArtifact(final Artifact artifact) {
        // This is an instance method, yet it edits a copy of the singleton through updateModel,
        // not this object.
        CommonContracts.requireNonNull(artifact);

        AccountModel.updateModel(new AccountModelUpdater() {
            @Override
            public void updateModel(AccountModel model) {
                // Matching is by unique id, so a new object for an existing artifact replaces it
                // in place and list order is kept.
                int index = model.getArtifactIndex(artifact);

                if (index != NOT_FOUND) {

                    logger.debug("Updating artifact: \n> from %s  \n> to %s",
                            model.artifacts.get(index), artifact);

                    //replace existing artifact
                    model.artifacts.set(index, artifact);
                } else {

                    logger.debug("Adding artifact:%s", artifact);

                    //add it
                    model.artifacts.add(artifact);
                }


                //assumes that artifactsResult != null
                CommonContracts.ensureNonNull(model.artifactsResult);
                model.artifactsResult.updateArtifacts(artifact);

            }
        });
    }

    /**
     * Linear scan that returns the first index whose unique id equals the argument's, or
     * NOT_FOUND. Every element must have a non-null unique id.
     */
    private int getArtifactIndex(Artifact artifact) {
        UniqueId oid = artifact.getUniqueId();
        int index = 0;
        for (Artifact aArtifact : artifacts) {
            if (aArtifact.getUniqueId().equals(oid)) {
                return index;
            }
            index++;
        }

        return NOT_FOUND;
    }

    /**
     * Initializes the singleton account model by deserializing the instance
     * saved by the previous session if available for this installation.
     * Invoked at session launch time.
     */
    public static void loadFromStorage() {
        synchronized (s_lock) {
            // The empty model must be installed first because updateModelWithContents copies
            // s_instance. Re-entering s_lock inside updateModel is allowed since Java monitors are
            // reentrant.
            s_instance = new AccountModel(null);

            AuthenticationTokens.getInstance().loadFromStorage();

            AccountContents contents = AccountContents.loadFromStorage();
            if (contents != null) {
                updateModelWithContents(contents);
            }

            // Set on the instance that updateModel installed, so the first refresh check after
            // launch is allowed.
            s_instance.refreshNeeded = true;
        }
    }

    /**
     * This listener is used to get notified when the AccountModel done loading.
     */
    public interface TestOnlyAccountModelLoadListener {
        //when load from storage completes
        void modelLoaded();
    }

    /**
     * Used for testing purpose to asynchronously load the account model from storage.
     *
     * @param listener {@link TestOnlyAccountModelLoadListener}
     */
    public static void testOnly_loadFromStorage(final TestOnlyAccountModelLoadListener listener) {
        // Loads on the pool thread. Exceptions are logged and not rethrown, so the continuation
        // always runs and the listener is called on the UI thread even when loading fails.
        Task.call(
                new Callable() {
                    @Override
                    public Void call() throws Exception {
                        Void result = null;
                        try {
                            AccountModel.loadFromStorage();

                        } catch (Exception e) {
                            logger.logException(DebugLogger.LogLevel.ERROR, e);
                        }

                        return result;
                    }
                },
                FoundationCore.THREAD_POOL_EXECUTOR).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                Void result = null;
                try {
                    if (listener != null) {
                        listener.modelLoaded();
                    }
                } catch (Exception e) {
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                }

                return result;
            }
        }, FoundationCore.UI_THREAD_EXECUTOR);
    }

    /**
     * Cleanup API, not intended for application developers. It is used solely for testing purpose.
     */
    public static void testOnly_clearModel() {
        synchronized (s_lock) {
            // Unlike wipeModel, this leaves tokens and stored contents untouched and leaves
            // refreshNeeded false.
            s_instance = new AccountModel(null);
        }
    }

    /**
     * Updates the session token (SessionToken) associated with this account.
     *
     * @param sessionTokenValue The value of the session token to be updated
     */
    @Deprecated
    public static void updateSessionTokenValue(final String sessionTokenValue) {
        AuthenticationTokens.getInstance().updateSessionTokenValue(sessionTokenValue);
    }

    //public API

    /**
     * Returns <code>TRUE</code> when a model refresh is needed; <code>FALSE</code> otherwise.
     */
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    /**
     * Sets the flag that indicates if the model is ready for a refresh in the next round of the core API calls.
     */
    public void setRefreshNeeded(boolean value) {
        this.refreshNeeded = value;
    }

    /**
     * Returns <code>TRUE</code> when a model refresh is allowed; <code>FALSE</code> otherwise.
     * Model refresh is allowed when any one of these 3 conditions are true:
     * 1- a refresh is needed, see {@link #setRefreshNeeded(boolean)}
     * 2- OR an explicit call to {@link #setRefreshAllowed(boolean)}
     * 3- OR starting from the last time model was refreshed - the lapsed time is greater than {@link #VAL_AccountModel_minRefreshPeriodSec}
     */
    public boolean isRefreshAllowed() {
        long elapsed = System.currentTimeMillis() - this.refreshed;
        // The product is computed as a long: 10 × 1000 = 10,000 ms. The test is strictly greater,
        // so with both flags false, a refresh 5 s ago gives NO and one at exactly 10.00 s still
        // gives NO.
        boolean allow = (refreshNeeded || refreshAllowed || elapsed > VAL_AccountModel_minRefreshPeriodSec * 1000L);
        logger.debug("is refresh allowed? %s; refreshNeeded: %s; refreshAllowed : %s; elapsed: %.2f sec",
                allow ? "YES" : "NO",
                refreshNeeded ? "YES" : "NO",
                refreshAllowed ? "YES" : "NO",
                elapsed / 1000.0);
        return allow;
    }

    /**
     * Sets the flag that explicitly enables model refresh.
     *
     * @param flag
     */
    public void setRefreshAllowed(boolean flag) {
        // The flag is copied by every updateModel, so it stays set until it is cleared explicitly.
        refreshAllowed = flag;
    }

    /**
     * Sets the client_access_token value for this account.
     *
     * @param token
     */
    @Deprecated
    public void setClientAccessToken(Token token) {
        // The token accessors keep no state in this class. They delegate to the
        // AuthenticationTokens singleton and act the same on any AccountModel instance.
        AuthenticationTokens.getInstance().setClientAccessToken(token);
    }

    /**
     * Returns the client_access_token associated with this account.
     *
     * @return client_access_token token
     */
    @Deprecated
    public Token getClientAccessToken() {
        return AuthenticationTokens.getInstance().getClientAccessToken();
    }

    /**
     * Sets the access token associated with this account.
     *
     * @param token token
     */
    @Deprecated
    public void setUserAccessToken(Token token) {
        AuthenticationTokens.getInstance().setUserAccessToken(token);
    }

    /**
     * Sets the refresh token associated with this account.
     *
     * @param token token
     */
    @Deprecated
    public void setRefreshToken(Token token) {
        AuthenticationTokens.getInstance().setRefreshToken(token);
    }

    /**
     * Returns the access token associated with this account.
     *
     * @return access token
     */
    @Deprecated
    public Token getUserAccessToken() {
        return AuthenticationTokens.getInstance().getUserAccessToken();
    }

    /**
     * Sets the session token associated with this account.
     */
    @Deprecated
    public void setSessionToken(Token token) {
        AuthenticationTokens.getInstance().setSessionToken(token);
    }

    /**
     * Returns the refresh token associated with this account.
     *
     * @return refresh token
     */
    @Deprecated
    public Token getRefreshToken() {
        return AuthenticationTokens.getInstance().getRefreshToken();
    }

    /**
     * Returns the session token associated with this account.
     *
     * @return account session token
     */
    @Deprecated
    public Token getSessionToken() {
        return AuthenticationTokens.getInstance().getSessionToken();
    }

    /**
     * Returns the Id token associated with this account.
     *
     * @return Id token
     */
    @Deprecated
    public String getIdToken() {
        return AuthenticationTokens.getInstance().getIdToken();
    }

    /**
     * Sets the Id token associated with this account.
     *
     * @param idToken TAuthentication OpenId token string value obtained from logging in.
     */
    @Deprecated
    public void setIdToken(String idToken) {
        AuthenticationTokens.getInstance().setIdToken(idToken);
    }

    /**
     * Returns the id of this account.
     *
     * @return account id
     */
    @Deprecated
    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns the availability for the account resource.
     *
     * @return account availability
     */
    @Deprecated
    public AccountModelAvailability getAvailability() {
        return availability;
    }

    /**
     * Returns relevant details for this account.
     * {@link AccountDetails}
     *
     * @return account details
     */
    @Deprecated
    public AccountDetails getDetails() {
        return details;
    }

    /**
     * Returns the account permissions for this account.
     * {@link AccountPermissions}
     *
     * @return account permissions
     */
    @Deprecated
    public AccountPermissions getPermissions() {
        return permissions;
    }

    /**
     * Returns the account balance.
     * {@link AccountBalance}
     *
     * @return account balance
     */
    @Deprecated
    public AccountBalance getBalance() {
        return balance;
    }

    /**
     * Returns the account emails.
     * {@link Email}
     *
     * @return account emails
     */
    @Deprecated
    public List<Email> getEmails() {
        // Returns the model's own list, not a copy. Changes made through it bypass the
        // copy-then-replace step of updateModel.
        return emails;
    }

    /**
     * Returns the account phones.
     * {@link Phone}
     *
     * @return account phones
     */
    @Deprecated
    public List<Phone> getPhones() {
        return phones;
    }

    /**
     * Returns the account addresses.
     * {@link Address}
     *
     * @return account addresses
     */
    @Deprecated
    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * returns all the artifacts present in the account.
     * {@link Artifact}
     * <br>
     * NOTE! This is a snapshot of the wallet and NOT a live-updated object
     *
     * @return artifacts
     */
    @Deprecated
    public List<Artifact> getArtifacts() {
        return artifacts;
    }

    /**
     * Returns list of loyalty cards for the provided merchant Id
     * {@link LoyaltyCard}
     * <br>
     * NOTE: merchant Id validity is not checked
     *
     * @param merchantId
     * @return the list of loyalty cards matching the merchant Id
     */
    @Deprecated
    public Set<LoyaltyCard> loyaltyCardsByMerchantId(Merchant.Id merchantId) {
        CommonContracts.requireNonNull(merchantId);
        Set<LoyaltyCard> cards;
        if (merchantId == null) {
            cards = new HashSet<LoyaltyCard>();

        } else {
            cards = new HashSet<LoyaltyCard>();

            // Reads artifacts from the current singleton, not from this instance. On a stale
            // reference the result still reflects the latest model.
            for (LoyaltyCard card : getInstance().getArtifactsByType(LoyaltyCard.class)) {
                LoyaltyProgram program = card.getLoyaltyProgram();
                if (program != null) {
                    // The inner loop stops at the first matching merchant, so a card is added
                    // once. The set also drops cards that LoyaltyCard equality treats as the same.
                    for (Merchant merchant : program.getMerchants()) {
                        if (merchant.getUniqueId().equals(merchantId)) {
                            cards.add(card);
                            break;
                        }
                    }
                }
            }

        }

        return cards;
    }

    /**
     * Return a primary address for this account
     * {@link Address}
     *
     * @return primary address
     */
    @Deprecated
    public Address getPrimaryAddress() {
        // The choice of primary address is made by AccountProfile from this instance's address
        // list.
        return AccountProfile.getPrimaryAddress(this.addresses);
    }

    /**
     * Returns an artifact based on the <code>ArtifactId</code>
     * {@link UniqueId}
     * <br>
     * UniqueId can be retrieved from the Artifact and must point to a match within the Artifacts present in the model
     * <br>
     * NOTE! This is a snapshot of the wallet and NOT a live-updated object
     *
     * @param artifactId
     * @return contains the requested Artifact. Returns null if not found
     */
    @Deprecated
    public Artifact getArtifactById(UniqueId artifactId) {
        // Returns the first match by unique id, or null when the list is empty or nothing matches.
        for (Artifact artifact : artifacts) {
            if (artifact.getUniqueId().equals(artifactId)) {
                return artifact;
            }
        }

        return null;
    }

    /**
     * returns all the artifacts present in the account with this specific type.
     * {@link Artifact}
     * <br>
     * NOTE! This is a snapshot of the wallet and NOT a live-updated object
     *
     * @param artifactClass
     * @param <T>           The Type of the Artifact
     * @return {@link Artifact}
     */
    @Deprecated
    public <T extends Artifact> List<T> getArtifactsByType(Class<T> artifactClass) {
        // isInstance also matches subclasses of artifactClass. The unchecked cast holds because
        // isInstance has just matched, and the result keeps the model's order in a new list.
        List<T> specificTypeList = new ArrayList<>();
        for (Artifact artifact : artifacts) {
            if (artifactClass.isInstance(artifact)) {
                specificTypeList.add((T) artifact);
            }
        }

        return specificTypeList;
    }

    /**
     * This method returns all Artifacts that implement a given interface.
     *
     * @param desiredInterface
     * @return Artifact
     */
    @Deprecated
    public List<Artifact> getArtifactsImplementingInterface(Class desiredInterface) {
        // Any Class is accepted here, not only interfaces, since the filter is isInstance.
        List<Artifact> specificTypeList = new ArrayList<>();
        for (Artifact artifact : artifacts) {
            if (desiredInterface.isInstance(artifact)) {
                specificTypeList.add(artifact);
            }
        }

        return specificTypeList;
    }

    // builds an AccountProfile from the account contents
    public static AccountProfile testOnly_createFrom(AccountContents contents) {
        CommonContracts.requireNonNull(contents);

        AccountProfile rv = null;
        try {
            ParsingContext parsingContext = ParsingContext.makeParsingContext("testOnly_createFrom", null);
            // Builds JSON in the AccountProfile shape and deserializes it, so field names here
            // must match the keys AccountProfile reads. On JSONException the method returns null.
            JSONObject jso = new JSONObject();
            jso.put("objectType", AccountProfile.class.getSimpleName());
            jso.put("uniqueId", contents.getAccountId());
            AccountDetails details = contents.getDetails();
            CommonContracts.ensureNonNull(details);
            jso.put("userName", details.getAccountUsername());
            // The account type must be non-null here, since toString is called on it.
            jso.put("type", details.getAccountType().toString());
            jso.put("countryCode", details.getAccountCountryCode());
            jso.put("currencyCode", details.getAccountCurrencyCode());
            jso.put("firstName", details.getFirstName());
            jso.put("middleName", details.getMiddleName());
            jso.put("lastName", details.getLastName());
            jso.put("displayName", details.getDisplayName());
            jso.put("permissions", contents.getPermissions().serialize(parsingContext));
            // The display name is also nested under networkId as its own object.
            JSONObject idtyJso = new JSONObject();
            idtyJso.put("displayName", details.getDisplayName());
            jso.put("networkId", idtyJso);
            // Lists that are null in contents are left out of the JSON entirely, not written as
            // empty arrays.
            if (contents.getEmails() != null) {
                JSONArray jsa = new JSONArray();
                for (Email oe : contents.getEmails()) {
                    jsa.put(oe.serialize(parsingContext));
                }
                jso.put("emails", jsa);
            }
            if (contents.getPhones() != null) {
                JSONArray jsa = new JSONArray();
                for (Phone op : contents.getPhones()) {
                    jsa.put(op.serialize(parsingContext));
                }
                jso.put("phones", jsa);
            }
            if (contents.getAddresses() != null) {
                JSONArray jsa = new JSONArray();
                for (Address op : contents.getAddresses()) {
                    jsa.put(op.serialize(parsingContext));
                }
                jso.put("addresses", jsa);
            }
            rv = DataObject.deserialize(AccountProfile.class, jso, parsingContext);
        } catch (JSONException e) {
        }

        return rv;
    }

    /**
     * It contains the attributes that describe the user
     * {@link AccountProfile}
     *
     * @return relevant attributes about the user
     */
    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    /**
     * Device profile object
     * {@link DeviceProfile}
     *
     * @return device details
     */
    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    /**
     * It contains the Account level information that determines the runtime behavior for the user
     * {@link AccountStatus}
     *
     * @return aggregate of account level permissions, identity requirements, and regulatory information
     */
    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    /**
     * Access to all the artifacts in the wallet
     * {@link ArtifactsResult}
     *
     * @return the Artifacts returned by the model
     */
    public ArtifactsResult getArtifactsResult() {
        return artifactsResult;
    }
}
