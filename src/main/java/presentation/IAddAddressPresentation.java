/*
 * Contract for adding a user's main address from four text fields.
 */
package presentation;

public interface IAddAddressPresentation {
    void addAddress(String cap, String address, String city, String province);
}
