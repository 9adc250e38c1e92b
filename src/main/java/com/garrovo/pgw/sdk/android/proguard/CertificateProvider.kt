/*
 * Holds the gateway certificate as PEM text and parses it into an X.509 [Certificate] on each
 * [load] call.
 */
package com.garrovo.pgw.sdk.android.proguard

import java.security.cert.Certificate
import java.security.cert.CertificateFactory

/**
 * The certificate that the gateway's API hosts (*.gateway.example) must present; connections to
 * any other certificate are refused (see [PinnedSocketFactory]).
 */
object CertificateProvider {

    /**
     * trimIndent drops the blank first and last lines, so the parsed text starts at the BEGIN
     * line.
     */
    private const val GATEWAY_CERTIFICATE = """
-----BEGIN CERTIFICATE-----
MIIBwDCCAWagAwIBAgIUSo3jmyGKd1GKHvv9K7hSL1sLkQEwCgYIKoZIzj0EAwIw
HDEaMBgGA1UEAwwRKi5nYXRld2F5LmV4YW1wbGUwIBcNMjYxMjE3MDIyMjA4WhgP
MjEyNjExMjMwMjIyMDhaMBwxGjAYBgNVBAMMESouZ2F0ZXdheS5leGFtcGxlMFkw
EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEAA21ksylqEvsUk2rsZMMoFepWhYam3H1
kHQbKRBt15LsQY0zVYLka0zWekPoggO8DkGiyBnpqs+qzCPT5nhl1qOBgzCBgDAd
BgNVHQ4EFgQUFrTipjNs98nwnddrfM1dqP+xiqkwHwYDVR0jBBgwFoAUFrTipjNs
98nwnddrfM1dqP+xiqkwDwYDVR0TAQH/BAUwAwEB/zAtBgNVHREEJjAkghEqLmdh
dGV3YXkuZXhhbXBsZYIPZ2F0ZXdheS5leGFtcGxlMAoGCCqGSM49BAMCA0gAMEUC
IQC1kLNEs68rycu7208jDz7snErOmPTb8ApfHGQjMpnR8gIgOi1HSHPaJTjQyBfh
O4ZyIo7oVYZe8iXkKtOv3DiMbFs=
-----END CERTIFICATE-----
"""

    @JvmStatic
    fun load(): Certificate {
        // Each call parses the text again and returns a new object. If the text cannot be parsed,
        // generateCertificate throws a CertificateException.
        return CertificateFactory.getInstance("X.509")
            .generateCertificate(GATEWAY_CERTIFICATE.trimIndent().byteInputStream())
    }
}
