// Stands in for com.google.android.gms.maps.MapView (Google Maps SDK): a plain view with no map tiles; it shows
// where the camera stands and how many markers are on the map, so a screen holding a map can run.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class MapView(context: Context) : FrameLayout(context) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    private var map: GoogleMap? = null

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Hands [callback] this view's map (the same one on every call). */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map ?: GoogleMap(this).also { map = it }
        callback.onMapReady(ready)
    }

    /** The host's lifecycle calls, which the map needs forwarded; without tiles to load, the stand-in has nothing to do in them. */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onLowMemory() {}
    fun onDestroy() {}

    /** Shows the camera's target and the marker count. */
    internal fun render(map: GoogleMap) {
        val target = map.cameraTarget
        label.text = buildString {
            if (target != null) append("${target.latitude}, ${target.longitude} (zoom ${map.cameraZoom})")
            if (map.markers.isNotEmpty()) append(if (isEmpty()) "" else "\n").append("${map.markers.size} marker(s)")
        }
    }
}
