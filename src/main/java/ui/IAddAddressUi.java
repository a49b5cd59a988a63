/*
 * UI callbacks for the result of adding an address.
 */
package ui;

public interface IAddAddressUi extends IBaseUi{

	void onAddAddressSuccess();

	void onAddAddressFail(String statusCode, String errorMessage);

}
