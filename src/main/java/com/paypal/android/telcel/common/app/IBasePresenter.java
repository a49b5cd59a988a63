package com.paypal.android.telcel.common.app;

import com.paypal.android.telcel.commonFromBase.IWalletService;

import java.io.File;

/**
 * Interface used by a Presenter class
 */
public interface IBasePresenter {

    /**
     * Call this when the view is created (onCreate())
     */
    void viewCreated();

    /**
     * Call this when the view is started (onStart())
     */
    void viewStarted();

    /**
     * Call this when the view resumed (onResume())
     */
    void viewResumed();

    /**
     * Call this when the view starts a new Intent (onNewIntent())
     */
    void viewNewIntent();

    /**
     * Call this when the view paused (onPause())
     */
    void viewPaused();

    /**
     * Call this when the view is stopped (onStop())
     */
    void viewStopped();

    /**
     * Call this when the view is destroyed (onDestroy())
     */
    void viewDestroyed();

    /**
     * Call this when a view presents a new WalletService instance.
     */
    void setWalletServiceConnected(IWalletService walletService);

    /**
     * Call this when a view receives disconnect from WalletService instance.
     */
    void walletServiceDisconnected();

    /**
     * Call this when the view user wants to prepare Log File
     * 
     * @param outputDirectory directory for the log package
     * @param logFile the log file to package
     */
    void presentPrepareLogPackage(File outputDirectory, File logFile);

    /**
     * This is to be used when a log out is requested by any entity: view, service, etc.
     * 
     *  @param forced whether the logout will be performed without asking the user.
     */
    void logout(boolean forced);

	/**
	 * Notifies that the authentication unbinding was made (invoked by GUI event).
	 */
	void AuthenticationUnBindEventReceived() ;
}
