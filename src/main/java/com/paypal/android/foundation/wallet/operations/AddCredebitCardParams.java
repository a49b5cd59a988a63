/*
 * Immutable parameter holder with a single flag that says whether adding a card starts from a
 * withdrawal flow. Callers set the flag on the nested Builder and call build, which copies the
 * flag into a new instance.
 */
package com.paypal.android.foundation.wallet.operations;

public class AddCredebitCardParams {
    private final boolean fromWithdrawalFlow;

    private AddCredebitCardParams(Builder builder) {
        fromWithdrawalFlow = builder.fromWithdrawalFlow;
    }

    public boolean isFromWithdrawalFlow() {
        return fromWithdrawalFlow;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AddCredebitCardParams{");
        sb.append("fromWithdrawalFlow=").append(fromWithdrawalFlow);
        sb.append('}');

        return sb.toString();
    }

    public static class Builder {
        /**
         * Stays false unless setFromWithdrawalFlow is called before build.
         */
        private boolean fromWithdrawalFlow;

        public Builder setFromWithdrawalFlow(boolean fromWithdrawalFlow) {
            this.fromWithdrawalFlow = fromWithdrawalFlow;

            return this;
        }

        public AddCredebitCardParams build() {
            return new AddCredebitCardParams(this);
        }
    }
}
