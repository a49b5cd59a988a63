/*
 * Contract between the add-card screen and its presentation: starting card creation, address
 * suggestions, card scanning, skipping, and synchronous validators for each input the screen
 * collects.
 */
package presentation;

public interface IAddCardPresentation {

    void addCard(final String cardNumber, final int month, final int year, final String cvv);

    void onBackPressed();

    String getCardText(String cardNumber);

    void getaddressSuggests(String postalCode);

    void scanCard();

    boolean isExpDateValid(String expDate);

    boolean isCvvValid(String cvv, String cardNum);

    boolean isCardNoValid(String cardNum);

    boolean isCapValid(String cap);

    boolean isAddressValid(String address);

    boolean isCityValid(String city);

    boolean isProvinceValid(int province);

    void skipAddCard();
}
