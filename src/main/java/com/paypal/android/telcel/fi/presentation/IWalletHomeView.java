package com.paypal.android.telcel.fi.presentation;

import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

import java.util.List;

/**
 * IWalletHomeView defines the methods necessary for the WalletHomeActivity to act
 * as a view responsible for showing Fi relevant data on user's wallet.
 */
public interface IWalletHomeView extends IBaseView {
  /** To be called by the presenter to display the list of the register cards.*/
  void guiUpdateFundingSrc(List<CredebitCard> creditCards, List<BankAccount> bankAccounts);

  /** To be called by the presenter when updating the available amount.*/
  void guiUpdateAvailableBalance(String amount);

  /** To be called by the presenter to set the visibility of the available balance section.*/
  void guiSetAvailableBalanceVisibility(boolean visible);

  /** To be called by the presenter to set the paypal balance.*/
  void guiSetPaypalBalance(String amount);

  /**
   * IWalletHomePresenter defines the methods expected to be in the presenter of
   * the WalletHomeActivity view.
   */
  public interface IWalletHomePresenter extends IBasePresenter {
  }
}
