/*
 * Indexes CA certificates by their subject principal so that a certificate's issuer can be found.
 * A lookup takes the certificates whose subject matches the issuer and returns the first one whose
 * public key verifies the signature.
 */
package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex as IssuerCertificateLookup

class IssuerCertificateIndex(vararg caCerts: X509Certificate) : IssuerCertificateLookup {

    /**
     * The linked sets keep insertion order, so candidates are tried in the order they were passed
     * to the constructor.
     */
    val certsByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal

        val candidates = certsByIssuer[issuer] ?: return null
        for (candidate in candidates) {
            // verify throws when the key does not match the signature, and any exception counts as
            // a non-match.
            val signed = try {
                cert.verify(candidate.publicKey)
                true
            } catch (e: Exception) {
                // not signed by this one
                false
            }
            if (signed) return candidate
        }

        return null
    }

    override fun equals(other: Any?): Boolean =
        other === this
                || other is IssuerCertificateIndex && other.certsByIssuer == certsByIssuer

    override fun hashCode(): Int = certsByIssuer.hashCode()

    init {
        caCerts.forEach {
            certsByIssuer.getOrPut(it.subjectX500Principal, { linkedSetOf() }).add(it)
        }
    }

}
