// Stands in for com.google.android.gms.maps.UiSettings (Google Maps SDK): the on/off switches of a map's controls.
package com.google.android.gms.maps

class UiSettings {
    private var zoomControls = true
    private var compass = false

    fun isZoomControlsEnabled(): Boolean = zoomControls

    fun setZoomControlsEnabled(enabled: Boolean) {
        zoomControls = enabled
    }

    fun isCompassEnabled(): Boolean = compass

    fun setCompassEnabled(enabled: Boolean) {
        compass = enabled
    }
}
