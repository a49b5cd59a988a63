/*
 * Delegates every trust decision to the platform while watching for rejected server chains. The
 * static white-list is shared by all instances, replaced as a whole under the class lock and empty
 * until set, so nothing is reported before then. On a server rejection, isWhiteListed matches the
 * leaf certificate's DNS names against that list, reportFailure passes the chain's pins and
 * certificates to the operation held by FoundationCore, and the original exception is rethrown.
 */
package com.paypal.android.foundation.core.certpinning;

import android.util.Base64;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.certpinning.operation.PinningTrustCertReportingOperation;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the service connections. Trust is decided by the platform's default trust
 * manager; when it rejects the certificate chain of a white-listed server, the failure (the
 * chain's public key pins and certificates) is reported through the reporting operation
 * FoundationCore holds.
 */
public class PinningTrustManager implements X509TrustManager {

    private static final DebugLogger logger = DebugLogger.getLogger(PinningTrustManager.class);

    /**
     * Replaced, never mutated in place, so a reader holding the old reference keeps a consistent
     * list.
     */
    private static List<String> whiteListedServers = Collections.emptyList();

    private final X509TrustManager platformTrustManager;

    public PinningTrustManager() {
        // Throws IllegalStateException when the platform offers no X509 trust manager, so no
        // instance exists without one.
        platformTrustManager = getPlatformTrustManager();
    }

    public static synchronized void setWhiteListedServer(List<String> servers) {
        CommonContracts.requireNonNull(servers);
        // The list is copied, so later changes to the caller's list do not affect matching.
        whiteListedServers = new ArrayList<>(servers);
    }

    private static synchronized List<String> getWhiteListedServers() {
        return whiteListedServers;
    }

    private static X509TrustManager getPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        throw new IllegalStateException("no platform X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            platformTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Only the leaf certificate, chain[0], decides whether the host is white-listed; a
            // null or empty chain is never reported.
            if (chain != null && chain.length > 0 && isWhiteListed(chain[0])) {
                reportFailure(chain, e);
            }
            // Rethrown after any report, so the handshake still fails exactly as the platform
            // decided.
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

    /**
     * Whether the server certificate names a white-listed server (in its subject alternative
     * names or common name).
     */
    private static boolean isWhiteListed(X509Certificate certificate) {
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> altNames = certificate.getSubjectAlternativeNames();
            if (altNames != null) {
                for (List<?> altName : altNames) {
                    // Type 2 is a DNS name.
                    if (altName.size() > 1 && Integer.valueOf(2).equals(altName.get(0))) {
                        names.add(String.valueOf(altName.get(1)));
                    }
                }
            }
        } catch (CertificateParsingException e) {
            // A certificate whose alternative names cannot be parsed is still matched by its
            // common name.
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        // Common names come from the RFC 2253 subject string split on commas; for a subject of
        // CN=a.b.c,O=x the name a.b.c is added.
        for (String part : certificate.getSubjectX500Principal().getName().split(",")) {
            if (part.trim().startsWith("CN=")) {
                names.add(part.trim().substring(3));
            }
        }
        for (String server : getWhiteListedServers()) {
            for (String name : names) {
                // Matching ignores case; a wildcard name *.b.c matches any server ending in .b.c,
                // such as a.b.c, but not b.c itself.
                if (name.equalsIgnoreCase(server)
                        || (name.startsWith("*.") && server.toLowerCase().endsWith(name.substring(1).toLowerCase()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void reportFailure(X509Certificate[] chain, CertificateException e) {
        PinningTrustCertReportingOperation operation = FoundationCore.getPinningTrustCertReportingOperation();
        // Without a registered reporting operation the failure is only logged.
        if (operation == null) {
            logger.warning("no pinning report operation for: %s", e.getMessage());
            return;
        }
        List<String> pins = new ArrayList<>();
        List<String> certs = new ArrayList<>();
        try {
            // Each pin is sha256/ followed by the Base64 SHA-256 digest of the certificate's
            // encoded public key; the certificate list holds each whole encoded certificate, in
            // chain order.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (X509Certificate certificate : chain) {
                pins.add("sha256/" + Base64.encodeToString(digest.digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP));
                certs.add(Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
            }
        } catch (Exception ex) {
            // A failure here is logged and the lists gathered so far, possibly empty or partial,
            // are still reported.
            logger.logException(DebugLogger.LogLevel.ERROR, ex);
        }
        operation.setFailedPinList(pins);
        operation.setFailedCertList(certs);
        operation.setMessage(String.valueOf(e.getMessage()));
        operation.operate(null);
    }
}
