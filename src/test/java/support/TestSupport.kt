package support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import api.EndpointSettings
import api.SessionStore
import com.google.android.material.tabs.TabLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import interactors.GetPublicConfigurationInteractor
import `in`.FeatureFlags
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import config.CurrencyConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

/** A signed-in user ("user-1") of region [region] on a fresh server stand-in. */
class SignedIn(val region: String = "MY") : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val server: BigPayServer = BigPayServer.start()

    init {
        EndpointSettings(app).setBaseUrl(region, server.baseUrl(region))
        CurrencyConfig.instance.setCountry(region, app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
    }

    fun <T : Any> get(type: Class<T>): T = BigPayApp.component(app).get(type)

    fun awaitMain(done: () -> Boolean) = support.awaitMain(done)

    /** Taps the button [label] on the payments page of the home screen the launcher opens; the screen it started. */
    fun fromPaymentsPage(label: Int): Intent {
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(it) }.first).setup().get()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = home.findViewById<ViewGroup>(R.id.contentPager).findViewWithTag<ViewGroup>(2)
        while (shadowOf(home).nextStartedActivity != null) Unit
        (0 until page.childCount).map { page.getChildAt(it) }.single { (it as? Button)?.text == app.getString(label) }.performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** The activity list of the home screen [intent] opens (by default as the launcher opens it), once it shows a row. */
    fun homeList(intent: Intent = launchedFrom { ActiveCardMainActivity.start(it) }.first): RecyclerView {
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java, intent).setup().get()
        val page = home.findViewById<ViewGroup>(R.id.contentPager).findViewWithTag<ViewGroup>(0)
        val list = page.historyList
        awaitMain { list.childCount > 0 }
        return list
    }

    /** The rows the home's activity list shows. */
    fun homeRows(): List<String> = homeList().let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    private val switchedOn = mutableListOf<String>()

    /** Switches [feature] on in the region's configuration and has the launcher load it, as every start of the app does; the screens the launcher starts are dropped. */
    fun switchOn(feature: String) {
        server.state.region(region).features += feature
        switchedOn += feature
        val launcher = Robolectric.buildActivity(IntroActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        awaitMain { FeatureFlags.isEnabled(feature) }
        while (shadowOf(launcher).nextStartedActivity != null) Unit
    }

    override fun close() {
        // A feature a test switched on goes off again the way it came.
        if (server.state.region(region).features.removeAll(switchedOn)) {
            get(GetPublicConfigurationInteractor::class.java).execute()
            awaitMain { switchedOn.none { FeatureFlags.isEnabled(it) } }
        }
        runCatching { server.close() }
    }
}

/** The activity list of a home page. */
val View.historyList: RecyclerView get() = findViewById<View>(R.id.transactionHistoryView).findViewById(R.id.recyclerView)

/** Runs the main looper until [done] holds (the server stand-in answers on its own threads). */
fun awaitMain(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("no answer from the server stand-in")
}

/** Singpass sends the user of [web] (the app's Singpass page) back to the app with [authorization]'s request id and code. */
fun returnFromSingpass(web: android.webkit.WebView, authorization: server.SingpassState.Authorization) {
    val redirect = android.net.Uri.parse("https://app.example/singpass/callback?state=${authorization.requestId}&code=${authorization.code}")
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
        override fun getUrl() = redirect
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}

/** The intent [start] launched from a plain host screen, and its request code. */
fun launchedFrom(start: (Activity) -> Unit): Pair<Intent, Int> {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(host)
    val started = shadowOf(host).nextStartedActivityForResult
    return started.intent to started.requestCode
}

/** Records what a presenter asks of its screen: the calls by name, in order. */
open class RecordingView : NetworkView {
    val calls = mutableListOf<String>()

    fun record(call: String) {
        calls.add(call)
    }

    override fun showErrorDialog() = record("showErrorDialog")
    override fun showError(errorMessage: String) = record("showError:$errorMessage")
    override fun hideProgress() = record("hideProgress")
    override fun getNetworkErrorMessage(): String = "network"
    override fun getServerErrorMessage(): String = "server"
    override fun showProgress() = record("showProgress")
    override fun setProgressVisibility(visible: Boolean) = record("setProgressVisibility:$visible")
    override fun getErrorMessage(errorCode: ErrorCode): String = "error"
}
