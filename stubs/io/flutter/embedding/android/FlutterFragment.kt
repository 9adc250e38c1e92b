// Stands in for Flutter's io.flutter.embedding.android.FlutterFragment: a Fragment that shows a
// cached Flutter engine. While attached it attaches the engine's plug-ins to its activity and
// passes them activity results; the host forwards its resume, new intents (their route is pushed),
// back presses (the route is popped) and user-leave hints. No Flutter UI is drawn: its view is an
// empty frame.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

open class FlutterFragment : Fragment() {
    private var engine: FlutterEngine? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val engineId = arguments?.getString(ARG_CACHED_ENGINE_ID)
        val cached = FlutterEngineCache.getInstance().get(engineId)
            ?: throw IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '$engineId'")
        engine = cached
        (context as? Activity)?.let { cached.activityControlSurface.attachToActivity(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onDetach() {
        engine?.activityControlSurface?.detachFromActivity()
        engine = null
        super.onDetach()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        engine?.activityControlSurface?.onActivityResult(requestCode, resultCode, data)
    }

    fun onPostResume() {
        engine?.lifecycleChannel?.appIsResumed()
    }

    /** The route of the intent's data (path and query), if it has one, is pushed. */
    fun onNewIntent(intent: Intent) {
        val data = intent.data ?: return
        val route = (data.path ?: "/") + (data.query?.let { "?$it" } ?: "")
        engine?.navigationChannel?.pushRoute(route)
    }

    fun onBackPressed() {
        engine?.navigationChannel?.popRoute()
    }

    fun onUserLeaveHint() {
        engine?.lifecycleChannel?.appIsInactive()
    }

    /** Builds a FlutterFragment (or subclass) on a cached engine. */
    class CachedEngineFragmentBuilder(
        private val fragmentClass: Class<out FlutterFragment>,
        private val engineId: String
    ) {
        @Suppress("UNCHECKED_CAST")
        fun <T : FlutterFragment> build(): T {
            val fragment = fragmentClass.getDeclaredConstructor().newInstance()
            fragment.arguments = Bundle().apply { putString(ARG_CACHED_ENGINE_ID, engineId) }
            return fragment as T
        }
    }

    companion object {
        private const val ARG_CACHED_ENGINE_ID = "cached_engine_id"

        @JvmStatic
        fun withCachedEngine(engineId: String) = CachedEngineFragmentBuilder(FlutterFragment::class.java, engineId)
    }
}
