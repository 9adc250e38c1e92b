package com.telsalia.bigpay.app

import android.app.Application
import android.content.Context
import app.leanplum.AlipayClientPlugin
import app.leanplum.FlutterAnalyticsHandler
import app.leanplum.InboxHostApi
import app.leanplum.InboxHostApiImpl
import app.leanplum.OssLicensesApi
import app.leanplum.OssLicensesProvider
import app.leanplum.SkyflowPlugin
import config.CurrencyConfig
import di.ActivityComponent
import di.AppModule
import di.DaggerActivityComponent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * The application: builds the object graph once and hands it to screens, views and services.
 * When the user moves to another region the graph is built anew, so nothing made for the old
 * region's server (sessions, caches) is handed out again.
 */
open class BigPayApp : Application() {

    private var graph: ActivityComponent? = null

    lateinit var module: AppModule
        private set

    /** How the app is unlocked after a pause (passcode, fingerprint). */
    lateinit var lockManager: LockManager

    override fun onCreate() {
        super.onCreate()
        // The app's logged errors go to the crash reports.
        app.device.init()
        CurrencyConfig.instance.load(this)
        module = AppModule(this)
        lockManager = LockManager(this)
        // The Flutter part of the app runs on one engine, warmed up here and shared by every Flutter screen;
        // the app's own channels that are no screen's (analytics and session, vault, wallet, inbox, licences) answer on it.
        val engine = FlutterEngine(this)
        val messenger = engine.dartExecutor.binaryMessenger
        FlutterAnalyticsHandler(this).attachToEngine(engine)
        SkyflowPlugin(this).attachToEngine(engine)
        AlipayClientPlugin(this).attachToEngine(engine)
        InboxHostApi.setUp(messenger, InboxHostApiImpl(messenger))
        OssLicensesApi.setUp(messenger, OssLicensesProvider(this))
        FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, engine)
    }

    val component: ActivityComponent
        @Synchronized get() = graph ?: DaggerActivityComponent.create(module).also { graph = it }

    /** Whether a user is logged in. */
    fun hasSession(): Boolean = module.sessionStore.isActive

    /** Called after the user picked a region; [changed] tells whether it differs from the last one. */
    @Synchronized
    fun notifyCountryChanged(changed: Boolean) {
        if (changed) {
            graph = null
            // The feature flags are the region's: load the new region's configuration.
            component.get(interactors.GetPublicConfigurationInteractor::class.java).execute()
        }
    }

    /** The form and pop-up analytics that the app's widgets report to (one per graph). */
    val analyticsManager: analytics.AnalyticsManager
        get() = component.get(analytics.AnalyticsManager::class.java)

    /** Whether the home is the Flutter part's home instead of the native home screen (feature FLUTTER_HOME). */
    fun isFlutterHomeEnabled(): Boolean = `in`.FeatureFlags.isEnabled("FLUTTER_HOME")

    companion object {
        /** The cache key of the app's Flutter engine (the one FlutterBPActivity shows). */
        const val FLUTTER_ENGINE_ID = "bp_flutter_engine"

        @JvmStatic
        fun from(context: Context): BigPayApp = context.applicationContext as BigPayApp

        /** The session of the user logged in on this phone. */
        @JvmStatic
        fun getSession(context: Context): api.SessionStore = from(context).module.sessionStore

        @JvmStatic
        fun component(context: Context): ActivityComponent = from(context).component

        @JvmStatic
        fun appComponent(context: Context): ActivityComponent = component(context)

        @JvmStatic
        fun getAppComponent(context: Context): ActivityComponent = component(context)

        @JvmStatic
        fun getComponent(context: Context): ActivityComponent = component(context)

        @JvmStatic
        fun componentFor(context: Context): ActivityComponent = component(context)

        @JvmStatic
        fun activityComponent(context: Context): ActivityComponent = component(context)

        operator fun get(context: Context): ActivityComponent = component(context)
    }
}
