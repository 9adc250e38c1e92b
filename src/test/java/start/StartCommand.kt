/*
 * Starts a test server and points the app's endpoints at it, then opens the manifest's launcher
 * activity under Robolectric and prints the visible texts of its window and every request the
 * server saw. The use block closes the server when the run ends or fails.
 */
package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.EndpointSettings
import com.telsalia.bigpay.app.BigPayApp
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

/**
 * The start command (see README): starts the server stand-in, points the app's endpoint setting
 * at it, opens the launcher screen that the manifest declares under Robolectric and prints the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartCommand {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BigPayApp
        BigPayServer.start().use { server ->
            val endpoints = EndpointSettings(app)
            // Sets three entries: one without a region, one for MY and one for SG. The region-less
            // entry and MY both point at the MY path.
            endpoints.setBaseUrl(null, server.baseUrl("MY"))
            endpoints.setBaseUrl("MY", server.baseUrl("MY"))
            endpoints.setBaseUrl("SG", server.baseUrl("SG"))
            println("Server stand-in on ${server.baseUrl("MY")} (and /sg/)")

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            if (launch == null) println("No launcher activity is declared in the manifest yet.")
            // assumeTrue skips the run instead of failing it when the manifest declares no
            // launcher.
            assumeTrue(launch != null)

            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(launch!!.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(screen, launch).setup().get()
            // Lets the first calls to the server stand-in come back.
            repeat(50) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            println("Screen: ${screen.name}")
            texts(activity.window.decorView).forEach { println("  $it") }
            server.requests.forEach { println("Server saw: ${it.method} /${it.region}${it.path}") }
        }
    }

    /**
     * Walks the view tree depth-first and prunes any subtree that is not VISIBLE. A TextView,
     * Button included, yields its non-blank text, and other leaf views yield nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
