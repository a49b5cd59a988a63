/*
 * Wraps another SSLSocketFactory so that each socket it creates is limited to the TLSv1.1 and
 * TLSv1.2 protocols. Cipher suite queries pass straight through to the delegate. Each createSocket
 * overload calls the matching delegate overload and then runs enableTls on the result.
 */
package com.paypal.android.foundation.core.data;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Applies TLS 1.1 and TLS 1.2 on the SSLSocket
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Does the actual socket creation; this class only changes the enabled protocols afterwards.
     */
    private final SSLSocketFactory delegate;

    /**
     * Constructor
     *
     * @param delegate the SSLSocketFactory that it will delegate methods to
     */
    TLSSocketFactory(@NonNull SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket from the no-argument overload is not yet connected; its protocols are set
        // before the caller connects it, so the handshake uses them.
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return enableTls((delegate.createSocket(address, port, localAddress, localPort)));
    }

    /**
     * setEnabledProtocols replaces the enabled list rather than adding to it, so any other
     * protocol the platform would enable by default, such as TLSv1, is turned off. A socket that
     * is not an SSLSocket is returned unchanged.
     */
    private static Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {

            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1","TLSv1.2"});
        }
        return socket;
    }
}
