package routes

import flutterscreens.FlutterScreen

/**
 * A screen of the Flutter part opened by its [path] alone, with no arguments; with no path given,
 * the page listing the open-source licences of the app.
 */
open class FlutterRoute(private val path: String = LICENSES) : FlutterScreen {

    override fun route(): String = path

    companion object {
        const val LICENSES = "/licenses"
    }
}
