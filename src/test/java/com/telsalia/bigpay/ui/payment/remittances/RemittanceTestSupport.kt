package com.telsalia.bigpay.ui.payment.remittances

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import api.EndpointSettings
import api.SessionStore
import config.CurrencyConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

/** A Malaysian user signed in on a fresh server stand-in, and the waiting the screens' server calls need. */
class SignedInServer(private val app: Application) : AutoCloseable {

    val server: BigPayServer = BigPayServer.start()

    init {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-f")
        server.state.home.sessions["token-f"] = "user-f"
    }

    override fun close() = server.close()
}

/** Runs the main looper until [done] holds (the server stand-in's answer arrived). */
fun awaitMain(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("no answer from the server stand-in")
}

/** The intent [start] launched from a plain host screen, and its request code. */
fun launchedFrom(start: (Activity) -> Unit): Pair<Intent, Int> {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(host)
    val started = shadowOf(host).nextStartedActivityForResult
    return started.intent to started.requestCode
}
