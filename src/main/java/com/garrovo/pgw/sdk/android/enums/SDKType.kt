/*
 * Lists the two SDK kinds, each holding its name as the type string.
 */
package com.garrovo.pgw.sdk.android.enums

enum class SDKType(val type: String) {
    CORE("CORE"),
    UI("UI")
}
