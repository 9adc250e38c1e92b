// Stands in for com.google.android.gms.maps.GoogleMap (Google Maps SDK): keeps the markers, the camera and the
// UI switches of a map shown by a MapView stand-in; a marker tap goes to the click listener.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(private val view: MapView) {

    /** Heard when a marker is tapped; true means the tap was handled (the camera stays). */
    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    private val settings = UiSettings()

    private var markerClickListener: OnMarkerClickListener? = null

    /** The markers on the map, in the order they were added. */
    val markers: List<Marker> get() = markerList

    private val markerList = ArrayList<Marker>()

    /** Where the camera is centred; null until it is first moved. */
    var cameraTarget: LatLng? = null
        private set

    var cameraZoom: Float = 0f
        private set

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.position, options.icon)
        markerList.add(marker)
        view.render(this)
        return marker
    }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
        cameraZoom = update.zoom
        view.render(this)
    }

    /** The map's UI switches (getUiSettings() under the name the app's code uses). */
    fun uiSettings(): UiSettings = settings

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /** A tap on [marker]: the listener may handle it, otherwise the camera centres on the marker. */
    fun tapMarker(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) == true) return
        moveCamera(CameraUpdate(marker.position, cameraZoom))
    }
}
