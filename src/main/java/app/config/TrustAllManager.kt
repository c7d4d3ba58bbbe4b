/*
 * Implements X509TrustManager by delegating client and server checks to the platform's default
 * trust manager. A certificate chain that fails platform validation therefore throws
 * CertificateException. mode selects a branch, but in each method both branches behave the same.
 */
package app.config

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllManager(private val mode: Int) : X509TrustManager {
    // Platform trust manager that performs the actual certificate validation
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with a null KeyStore loads the system default trust store. The lazy
        // delegate builds it on the first check.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(certificates: Array<out X509Certificate>, authType: String) {
        when (mode) {
            0 -> defaultTrustManager.checkClientTrusted(certificates, authType)
            else -> defaultTrustManager.checkClientTrusted(certificates, authType)
        }
    }

    override fun checkServerTrusted(certificates: Array<out X509Certificate>, authType: String) {
        when (mode) {
            0 -> defaultTrustManager.checkServerTrusted(certificates, authType)
            else -> defaultTrustManager.checkServerTrusted(certificates, authType)
        }
    }

    /**
     * Returns an empty array in every mode, so no accepted issuers are advertised.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return when (mode) {
            0 -> arrayOf()
            else -> arrayOf()
        }
    }
}
