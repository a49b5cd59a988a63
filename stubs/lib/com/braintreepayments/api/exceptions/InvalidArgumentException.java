// Stands in for the Braintree SDK's InvalidArgumentException: thrown when a fragment gets no usable authorization.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
