package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Gives the platform's default trust managers (the system certificate store).
 */
public final class TrustManagerHolder {

    private TrustManagerHolder() {
    }

    public static TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store selects the platform's default trusted certificates.
        tmf.init((KeyStore) null);
        return tmf.getTrustManagers();
    }
}
