package unnamed;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;

/**
 * Supplies the trust managers the TLS socket factory delegates to: the platform's defaults.
 */
public final class TlsDelegateProvider {

    private TlsDelegateProvider() {
    }

    public static TrustManager[] create() throws NoSuchAlgorithmException, KeyStoreException {
        return TrustManagerHolder.getTrustManagers();
    }
}
