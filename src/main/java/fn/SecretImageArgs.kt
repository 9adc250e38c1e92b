package fn

import flutterscreens.FlutterScreen

/** The Flutter screen where the customer picks the secret image that proves the app is genuine. */
class SecretImageArgs : FlutterScreen {

    override fun route(): String = ROUTE

    companion object {
        const val ROUTE = "/secret-image"
    }
}
