package com.paypal.android.telcel.fi.presentation;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MoneyBalance;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.AccountModel;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAccountBalanceCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetFundingInstrumentCallBack;
import com.paypal.android.telcel.fi.usagetracker.WalletHomeActivityTrackerPlugin;
import com.paypal.android.telcel.notifications.common.NotificationManager;

import java.util.List;

/**
 * WalletHomePresenter is an implementation of the Presenter class responsible for updating the wallet home view.
 */
public class WalletHomePresenter extends BasePresenter implements IWalletHomeView.IWalletHomePresenter {
  /**
   * One presenter is shared by every wallet home view, so pendingReload and other fields outlive a
   * single activity.
   */
  private static WalletHomePresenter sharedInstance;
  private boolean pendingReload;
  private IWalletHomeView view;

  private void updateFundingSources(){
    AccountModel accountModel = AppHandles.getAccountModel(view.getApplicationContext());

    // Get all credit/debit cards of the user wallet.
    List<CredebitCard> creditCards = accountModel.getCredebitCards();

    // Get all bank accounts of the user wallet.
    List<BankAccount> bankAccounts = accountModel.getBankAccounts();

    view.guiUpdateFundingSrc(creditCards, bankAccounts);
  }

  /**
   * Values come from the account model's converted balance; with no balance or no converted
   * balance, only the progress dialog is hidden.
   */
  private void updateBalance(final AccountBalance balance) {

    view.showInProgressDialog(false);

    AccountModel accountModel = AppHandles.getAccountModel(view.getApplicationContext());

    if (accountModel.getAccountBalance() != null && accountModel.getAccountBalance().getConvertedBalance() != null) {
      MoneyBalance balanceCurr = accountModel.getAccountBalance().getConvertedBalance();

      //
      // Balance available currently.
      //
      if (balanceCurr.getAvailable() != null) {
        view.guiSetAvailableBalanceVisibility(true);
        view.guiUpdateAvailableBalance(CurrencyFormatter.getInstance().format(balanceCurr.getAvailable()));
      } else {
        // A null available amount hides the whole section instead of showing an empty value.
        view.guiSetAvailableBalanceVisibility(false);
      }

      //
      // total balance total.
      //
      if (balanceCurr.getTotal() != null) {
        // A null total leaves whatever PayPal balance the view already shows.
        view.guiSetPaypalBalance(CurrencyFormatter.getInstance().format(balanceCurr.getTotal()));
      }
    }
  }

  /**
   * Retrieve the funding instruments and the new balance. It will also subscribe to
   * notifications when a device registration id is available.
   */
  private void loadWalletData() {
    // Every callback path hides this dialog again, so a finished load never leaves it showing.
    view.showInProgressDialog(true);

    getFundingInstrument(new GetFundingInstrumentCallBack() {
      @Override
      public void onFundingInstrumentReceived(AccountModel fundingInstruments) {
        // It means it was successfully able to retrieve the funding instruments.
        setFirstTimeUse(false);
        view.showInProgressDialog(false);
        updateFundingSources();

        // Makes sure the activity is still there after the call returns.
        if (view.isActivityAvailable()) {
          // The balance is requested only after funding instruments arrive, and not at all once
          // the activity is gone.
          retrieveAccountBalance(new GetAccountBalanceCallBack() {

            @Override
            public void onAccountBalanceReceived(AccountBalance balance) {
              String registrationId = NotificationManager.getRegistrationId(view.getApplicationContext());
              // Subscribing needs a device registration id; a null or empty id skips it and the
              // balance still updates.
              if (registrationId != null && !registrationId.isEmpty()) {
                getWalletService().subscribeToNotifications(registrationId);
              }

              updateBalance(balance);
              // Funding sources are redrawn after the balance arrives, so the list reflects the
              // account model after both calls.
              updateFundingSources();
            }

            @Override
            public void onError(TopupApiServError error) {
              view.showInProgressDialog(false);
              handleError(error);
            }

            @Override
            public void onError(FailureMessage failureMessage) {
              view.showInProgressDialog(false);
              handleError(failureMessage);
            }
          });
        }
      }

      @Override
      public void onError(FailureMessage failureMessage) {
        view.showInProgressDialog(false);

        /**Tracker Code For handling Error scenario's here
         * */

        UsageData usageData = new UsageData();
        // Both fields carry the same fixed text; the real failure details go only to handleError.
        usageData.put("errorcode","Service call failed");
        usageData.put("errormessage","Service call failed");
        UsageTracker.getUsageTracker().trackWithKey(WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE, usageData);

        /**Tracker Code ends
         * */

        handleError(failureMessage);
      }

      @Override
      public void onError(TopupApiServError error) {
        view.showInProgressDialog(false);
        handleError(error);
      }
    });
  }

  @Override
  protected void onServiceConnected() {
    //
    // Now that connection to the service is established we can fetch the data related to user wallet.
    //
    view.showInProgressDialog(true);
    // The flag is set only after this first load, so only later viewStarted calls reload.
    loadWalletData();
    //
    // Reload the wallet data the next time the view is started.
    //
    pendingReload = true;
  }

  /**
   * Clears the pending reload flag when a view is created.
   */
  @Override
  public void viewCreated() {
    super.viewCreated();
    // Cleanup variable to avoid duplicate refreshing.
    pendingReload = false;
  }

  // Reloads the wallet data if a reload is pending.
  @Override
  public void viewStarted() {
    super.viewStarted();

    // Before the service has connected once this stays false, and loading is left to
    // onServiceConnected.
    if (pendingReload) {
      loadWalletData();
    }
  }

  /**
   * Returns a reference to a presenter of the WalletHome view.
   * @param walletHomeView the view that should use this instance as presenter.
   * @return a presenter for the WalletHomeView.
   */
  public static IWalletHomeView.IWalletHomePresenter getInstance(IWalletHomeView walletHomeView) {
    // Created on first call; every call rebinds view, so callbacks from loads started for an
    // earlier view reach the latest one.
    if (sharedInstance == null) {
      sharedInstance = new WalletHomePresenter();
    }
    sharedInstance.view = walletHomeView;
    return sharedInstance;
  }

  /**
   * Get a reference to the IWalletHomeView this entity currently manages.
   * @return the managed view.
   */
  @Override
  protected IWalletHomeView getView() { return view; }
}
