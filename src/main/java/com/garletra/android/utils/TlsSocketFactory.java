/*
 * Wraps the default HTTPS socket factory and limits each socket it creates to the protocol names
 * passed in. Every createSocket overload hands off to the wrapped factory and passes the result
 * through restrict. Cipher-suite queries are forwarded unchanged.
 */
package com.garletra.android.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory over the default one that enables only the given TLS protocols on each socket.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Taken when this factory is built, so a later change to the default factory does not reach
     * it.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final String[] allowedProtocols;

    public TlsSocketFactory(String[] allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
    }

    /**
     * Sockets that are not SSLSocket are returned untouched. With JSSE, naming a protocol the
     * socket does not support makes setEnabledProtocols throw IllegalArgumentException.
     */
    private Socket restrict(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(allowedProtocols);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not limited; only the protocol versions are.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket s; autoClose decides whether closing the TLS
        // socket also closes s.
        return restrict(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return restrict(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return restrict(delegate.createSocket(address, port, localAddress, localPort));
    }
}
