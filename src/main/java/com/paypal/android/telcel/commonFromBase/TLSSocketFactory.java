/*
 * Wraps a platform TLS socket factory and restricts every socket it creates to the TLSv1.2,
 * TLSv1.1 and TLSv1 protocols. Each constructor builds a "TLS" SSLContext and keeps its socket
 * factory in the one field that every other method delegates to. The no-argument form uses the
 * platform defaults. The second uses caller-supplied trust managers. The third trusts only the
 * X.509 certificates read from a stream. Every createSocket overload passes the delegate's socket
 * through applyTlsProtocols before returning it, so the protocol limit holds whichever overload a
 * client calls.
 */
package com.paypal.android.telcel.commonFromBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Set once by a constructor and never changed afterwards; each override reads it.
     */
    private SSLSocketFactory socketFactory;

    public TLSSocketFactory() throws SSLException {
        SSLContext context = null;
        try {
            // TLS context with the platform's default key and trust managers
            context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            socketFactory = context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new SSLException(e.getMessage());
        }
    }

    /**
     * Trusts what the given trust managers trust (e.g. the platform's defaults).
     */
    public TLSSocketFactory(TrustManager[] trustManagers) throws SSLException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, null);
            socketFactory = context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new SSLException(e.getMessage());
        }
    }

    /**
     * Trust comes only from the certificates in the stream, not from the platform store. The
     * stream is closed whether or not loading succeeds.
     */
    public TLSSocketFactory(InputStream is) throws SSLException {
        try {
            // load the trusted certificates from the stream into an empty key store
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; a key store must be loaded before
            // setCertificateEntry will accept entries.
            keyStore.load(null, null);
            Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(is);
            // The stream may contain more than one certificate
            // Only pick those that are X509 certificates.
            for (Certificate cert : certificates) {
                // The alias is the subject name, so a later certificate with the same subject
                // replaces the earlier entry.
                if (cert instanceof X509Certificate)
                    keyStore.setCertificateEntry(((X509Certificate) cert).getSubjectDN().getName(), cert);
            }
            // Establish the TLS connection based on the certificates.
            String tmfAlgorithm =
                    TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as malformed certificate data, surfaces only as an SSLException
            // carrying the original message; the cause is not attached.
            throw new SSLException(e.getMessage());
        } finally {
            try {
                // Errors from closing are ignored, including a null stream, so they cannot hide
                // the outcome of the load.
                is.close();
            } catch (IOException | NullPointerException _e) {
                // do nothing
            }
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Each overload below follows the same pattern: delegate the call, then narrow the
        // protocols on the result.
        return applyTlsProtocols(socketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyTlsProtocols(socketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException {
        return applyTlsProtocols(socketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyTlsProtocols(socketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return applyTlsProtocols(socketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Keeps only supported protocols that are in the fixed list, in their supported order. For
     * example, supported {SSLv3, TLSv1, TLSv1.2} becomes enabled {TLSv1, TLSv1.2}. Non-SSL sockets
     * are returned untouched.
     */
    private Socket applyTlsProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            // Copied into an ArrayList because the list from Arrays.asList cannot be shrunk by
            // retainAll.
            List<String> protocols = new ArrayList<>(Arrays.asList(((SSLSocket)socket).getSupportedProtocols()));
            protocols.retainAll(Arrays.asList("TLSv1.2", "TLSv1.1", "TLSv1"));
            ((SSLSocket)socket).setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
        }
        return socket;
    }
}
