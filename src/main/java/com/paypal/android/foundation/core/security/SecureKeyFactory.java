package com.paypal.android.foundation.core.security;

/**
 * Secure Factory class to get {@link SecureKeyWrapper}
 * {@link BiometricAuthSecureKeyWrapper} can require authentication for access
 * while {@link NoAuthSecureKeyWrapper} does not.
 */
public class SecureKeyFactory {

    /**
     * @return  SecureKeyWrapper instance
     * This is default and doesn't require any authentication to perform crypto operations.
     */
    public static SecureKeyWrapper createSecureKeyWrapper() {
        // This is the default wrapper, and its crypto operations need no user authentication.
        return new NoAuthSecureKeyWrapper();
    }

    /**
     * @return  SecureKeyWrapper instance
     * This requires authentication to perform crypto operation.
     */
    public static SecureKeyWrapper createSecureKeyWrapperWithBiometricAuth() {
        // This wrapper can require user authentication before its keys are used.
        return new BiometricAuthSecureKeyWrapper();
    }
}
