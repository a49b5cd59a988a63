// Stands in for the Braintree SDK's PayPalRequest: the (default) billing-agreement request.
package com.braintreepayments.api.models;

public class PayPalRequest {
}
