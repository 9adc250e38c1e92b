/*
 * Names the gateway environments and builds each one's URLs. url() gives the API base with version
 * 4.3. The two payment UI methods build page addresses on a separate UI host through the shared
 * buildPaymentUrl. securePayAPIEnvironment maps each entry to the SecurePay module's own
 * environment. Entries differ only in their host strings and in that mapping.
 */
package com.garrovo.pgw.sdk.android.enums

import com.garrovo.pgw.sdk.android.securepay.APIEnvironment as SecurePayAPIEnvironment

enum class APIEnvironment {
    Sandbox {
        private val uiBaseUrl = "https://sandbox-pgw-ui.gateway.example/"
        private val baseUrl = "https://sandbox-pgw.gateway.example/payment/"

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Sandbox
        }

        override fun url(): String {
            return baseUrl + "4.3"
        }
    },
    Production {
        private val uiBaseUrl = "https://pgw-ui.gateway.example/"
        private val baseUrl = "https://pgw.gateway.example/payment/"

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Production
        }

        override fun url(): String {
            return baseUrl + "4.3"
        }
    },
    ProductionIndonesia {
        private val uiBaseUrl = "https://pgwid-ui.gateway.example/"
        private val baseUrl = "https://pgwid.gateway.example/payment/"

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        // ProductionIndonesia shares the SecurePay Production environment; only its gateway and UI
        // hosts differ.
        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Production
        }

        override fun url(): String {
            return baseUrl + "4.3"
        }
    };

    fun buildPaymentUrl(prefixPathUrl: String, paymentToken: String, api: String, templateId: String = ""): String {
        return prefixPathUrl + (
                if (templateId.isEmpty()) {
                    "payment/4.1/#/$api/"
                } else {
                    "payment/4.1/$templateId/#/$api/"
                }
                ) + paymentToken
    }

    /**
     * @return base url with version.
     */
    abstract fun url(): String

    abstract fun paymentUIUrl(paymentToken: String, templateId: String): String

    /**
     * Builds the /#/info/ form with no template, which PGWWebViewClient's payment pattern
     * recognises and reads the token from.
     */
    abstract fun paymentResponseReturnUrl(paymentToken: String): String

    abstract fun securePayAPIEnvironment(): SecurePayAPIEnvironment
}
