/*
 * Shows one or more Flutter routes on the shared engine cached under "bp_flutter_engine". The
 * launchers put a FlutterBPActivityArgs list into the "flutter_route" extra. onCreate reads it
 * back, builds plugin handlers from the first screen only, attaches them to the engine, pushes
 * every screen's route on a fresh start, and reuses or adds the tagged fragment. Lifecycle,
 * permission and result callbacks go to the fragment, the screen channel handler and each plugin
 * handler. Whether the screen is secure is also decided by the first screen.
 */
package com.telsalia.bigpay.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity2
import com.telsalia.bigpay.R
import analytics.ButtonLabel
import analytics.AppNavigator
import app.leanplum.ScreenMethodHandler
import di.ActivityComponent
import flutterscreens.FlutterPluginHandler
import flutterscreens.FlutterScreen
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import java.io.Serializable

/**
 * Hosts the given Flutter screens in a [FlutterFragment] running on the cached Flutter engine.
 */
class FlutterBPActivity : BaseActivity2() {

    /**
     * Set from the intent in onCreate. screens[0] is read there and in isSecureScreen, so an empty
     * list throws IndexOutOfBoundsException.
     */
    private lateinit var flutterScreens: FlutterBPActivityArgs

    /**
     * Set in onCreate, either found by tag after recreation or newly added. The forwarding
     * callbacks use !! on the assumption that onCreate has run.
     */
    private var flutterFragment: FlutterFragment? = null
    /**
     * Null when nothing is cached under the key. The engine steps guarded by ?.let are then
     * skipped.
     */
    private var flutterEngine: FlutterEngine? = null
    /**
     * Filled once in onCreate, in this order: main handler, optional handler, extra handlers.
     * Every later callback is forwarded to each of them in that order.
     */
    private val pluginHandlers = arrayListOf<FlutterPluginHandler>()
    /** The app's screen channel (`com.bigpayme/screen`), answered for the screen shown (see onStart). */
    private val screenHandler by lazy { ScreenMethodHandler(this) }

    override fun injectComponent(appComponent: ActivityComponent) {
        appComponent.inject(this)
    }

    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so flutterScreens is already set if the base class calls
        // isSecureScreen during its own onCreate.
        val intentFlutterArgs = intent.extras?.getSerializable("flutter_route")
        // A missing extra, or one of another type, makes this cast throw. Every launcher below
        // puts the extra.
        flutterScreens = intentFlutterArgs as FlutterBPActivityArgs

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flutter_frag_test)

        // retrieve the cached Flutter engine from the SDK singleton
        flutterEngine = FlutterEngineCache.getInstance().get("bp_flutter_engine")

        // collect the plugin handlers of the first screen and attach them to the engine
        pluginHandlers.add(flutterScreens.screens[0].createHandler(this))
        // Added only when the screen supplies one.
        flutterScreens.screens[0].createOptionalHandler(this)?.let { pluginHandlers.add(it) }
        flutterScreens.screens[0].createHandlers(this).forEach {
            pluginHandlers.add(it)
        }
        for (plugin in pluginHandlers) {
            flutterEngine?.let { plugin.attach(it) }
        }

        // execute post-routing updates to Flutter
        if (savedInstanceState == null) flutterScreens.screens.forEach { flutterScreen ->
            flutterEngine?.let {
                // Routes are pushed in list order, so the last screen ends up on top. This is
                // skipped on recreation so the same routes are not pushed a second time.
                it.navigationChannel?.pushRoute(flutterScreen.route())
            }
        }

        // attach an existing fragment when there is one
        flutterFragment = (supportFragmentManager.findFragmentByTag("flutter_fragment") as FlutterFragment?)

        // After recreation the fragment manager restores the tagged fragment. Reusing it avoids
        // stacking a second Flutter fragment in the container.
        if (flutterFragment == null)  {
            // create a fragment on the cached engine
            val fragment = FlutterFragment.withCachedEngine("bp_flutter_engine").build<FlutterFragment>()
            flutterFragment = fragment
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.flutterFragParent, fragment,
                    "flutter_fragment"
                )
                .commitAllowingStateLoss()
        }
    }

    // forward the activity callbacks to the Flutter fragment
    override fun onPostResume() {
        super.onPostResume()
        flutterFragment!!.onPostResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        flutterFragment!!.onNewIntent(intent)
    }

    override fun onBackPressed() {
        // The back tap is tracked first. Handling then goes to the fragment instead of the default
        // activity back behaviour.
        getAnalyticsTracker().trackButtonClick(ButtonLabel.BACK)
        flutterFragment!!.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every receiver gets the same result: fragment first, then the screen channel, then each
        // plugin.
        screenHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (plugin in pluginHandlers) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flutterFragment!!.onActivityResult(requestCode, resultCode, data)
        screenHandler.onActivityResult(requestCode, resultCode, data)
        for (plugin in pluginHandlers) {
            plugin.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onUserLeaveHint() {
        flutterFragment!!.onUserLeaveHint()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment!!.onTrimMemory(level)
    }

    override fun onStart() {
        super.onStart()
        // Channels are set up on every start, including returns from other activities, while the
        // engine is present.
        flutterEngine?.let { screenHandler.setupMethodChannels(it) }
        for (plugin in pluginHandlers) {
            plugin.onStart()
        }
    }

    override fun onStop() {
        // Plugins stop before super.onStop, the reverse of onStart, where they start after super.
        for (plugin in pluginHandlers) {
            plugin.onStop()
        }
        super.onStop()
    }

    override fun isSecureScreen(): Boolean {
        // Only the first screen decides, even when several routes are stacked.
        return flutterScreens.screens[0].isSecure()
    }

    override fun onDestroy() {
        for (handler in pluginHandlers) {
            handler.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * Serializable so the list can travel as an intent extra. Each FlutterScreen must serialize
     * too, or putting the extra fails.
     */
    data class FlutterBPActivityArgs(
        val screens: List<FlutterScreen>
    ) : Serializable

    companion object Launcher {
        fun startWithScreens(context: Context, vararg flutterScreen: FlutterScreen) {

            // Example: startWithScreens(ctx, a, b) builds [a, b], so b is shown over a.
            start(context, FlutterBPActivityArgs(flutterScreen.toList()))
        }

        fun start(context: Context, flutterScreen: FlutterScreen) = startWithScreens(context, flutterScreen)

        fun start(context: Context, flutterBPActivityArgs: FlutterBPActivityArgs) {
            val intent = Intent(context, FlutterBPActivity::class.java)

            intent.putExtra("flutter_route", flutterBPActivityArgs)

            context.startActivity(intent)
        }

        fun startNewTask(context: Context, vararg flutterScreen: FlutterScreen) {
            val intent = Intent(context, FlutterBPActivity::class.java)

            val flutterActivityArgs =
                FlutterBPActivityArgs(flutterScreen.toList())

            intent.run {
                // CLEAR_TASK combined with NEW_TASK removes the existing task's activities and
                // makes this activity the new root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("flutter_route", flutterActivityArgs)
            }

            context.startActivity(intent)

        }

        /**
         * Single-screen form of startForResult. The result comes back to the calling activity's
         * onActivityResult with requestCode.
         */
        fun startForResultWithScreen(
            context: Activity, flutterScreen: FlutterScreen, requestCode: Int
        ) {
            startForResult(
                context,
                FlutterBPActivityArgs(
                    listOf(flutterScreen)
                ),
                requestCode
            )
        }

        fun startForResult(
            context: Activity,
            flutterBPActivityArgs: FlutterBPActivityArgs, requestCode: Int
        ) {
            val intent = Intent(context, FlutterBPActivity::class.java)

            intent.putExtra("flutter_route", flutterBPActivityArgs)

            context.startActivityForResult(intent, requestCode)
        }
    }
}
