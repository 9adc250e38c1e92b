// Stands in for the Ixsafen capture SDK's CountryCode (ISO 3166 countries that issue documents).
package com.ixsafen.android.sdk.capture.utils

enum class CountryCode(val alpha3: String) {
    MY("MYS"),
    SG("SGP"),
}
