package com.garrovo.pgw.sdk.android.securepay

/** ******
 Environment call for choosing sandbox or production environment API to use.
 ****** */
enum class APIEnvironment {
    /**
     * Selects which key id and server public key the SDK encrypts for.
     */
    Sandbox,
    Production
}
