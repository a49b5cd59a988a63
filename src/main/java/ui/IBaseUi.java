/*
 * Contract every screen exposes to presenters: errors, progress, failure reports and lifecycle
 * checks. finish, isFinishing and isDestroyed match Activity methods, so an Activity meets them
 * directly.
 */
package ui;

import android.content.Context;

public interface IBaseUi {

	void showGenericError();

	void showError(String errorMessage);

	Context getContext();

	void showProgress(boolean shouldShow);

	void showProgress(boolean shouldShow, int maxProgress);

	void showProgress(String message, boolean shouldShow);

	void showProgress(String message, boolean shouldShow, int maxProgress);

	void onFailure(String errorMessage, String statusCode);

	void onException(Exception e);

	void onException(Exception e, boolean showDialog);

	void finish();

	boolean isFinishing();

	boolean isDestroyed();

	void updateProgress(int progress);
}
