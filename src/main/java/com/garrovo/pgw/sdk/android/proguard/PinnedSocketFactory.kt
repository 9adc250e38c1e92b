/*
 * Builds an in-memory key store that holds only the given certificate and makes a TLS context
 * whose trust managers use it. Every SSLSocketFactory method then forwards to that context's
 * factory. The pin is set once in init and cannot change for the factory's life.
 */
package com.garrovo.pgw.sdk.android.proguard

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * TLS sockets that trust only [certificate]: a server presenting any other chain fails the
 * handshake.
 */
class PinnedSocketFactory(certificate: Certificate) : SSLSocketFactory() {

    private val delegate: SSLSocketFactory

    init {
        // The store exists only in memory and is never saved, so nothing outside this object can
        // add trust anchors to it.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null stream creates an empty store; setCertificateEntry throws
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("pinned", certificate)
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // The trust managers built here validate server chains against this one-entry store, so a
        // chain that does not lead to the pinned certificate fails the handshake.
        trustManagerFactory.init(keyStore)
        val context = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null SecureRandom takes
        // the default source.
        context.init(null, trustManagerFactory.trustManagers, null)
        delegate = context.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket s; with autoClose true, closing the TLS socket
     * also closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose)

    /**
     * The socket is unconnected and gets its pinned trust once it is connected and the handshake
     * runs.
     */
    override fun createSocket(): Socket = delegate.createSocket()

    override fun createSocket(host: String?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)
}
