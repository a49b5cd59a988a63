/*
 * UI contract for adding a card: address and card results, billing and scan screens, and
 * onboarding or login flow checks.
 */
package ui;

import vo.AddressResponseVO;

public interface IAddCardUi extends IAddAddressUi{

	void onAddressFecthed(AddressResponseVO property);

	void onAddCardSuccess();

	void onAddCardError(String errorCode, String errorMessage);

	void showBillingAgreement();

	void showScanCardActivity();

	boolean isOnboardingFlow();

	void showOnboardingSuccess();

	boolean isExistingUserLoginFlow();

}
