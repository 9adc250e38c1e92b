// Stands in for com.google.android.gms.maps.model.Marker (Google Maps SDK): a marker placed on a map.
package com.google.android.gms.maps.model

class Marker internal constructor(position: LatLng?, val icon: BitmapDescriptor?) {
    val position: LatLng = requireNotNull(position) { "A marker needs a position" }
}
