package fn

import flutterscreens.FlutterScreen

/**
 * The Flutter screen a deep link names: its [path] ("/pay/x", with the link's query) is the Dart
 * navigator's route; without a path, the home route.
 */
class FlutterDeepLink(private val path: String?) : FlutterScreen {

    override fun route(): String = path?.takeIf { it.isNotBlank() } ?: "/"

    private companion object {
        private const val serialVersionUID = 1L
    }
}
