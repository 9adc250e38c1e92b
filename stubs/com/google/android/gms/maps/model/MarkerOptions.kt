// Stands in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK): where a marker goes and its image.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun icon(descriptor: BitmapDescriptor): MarkerOptions = apply { icon = descriptor }
}
