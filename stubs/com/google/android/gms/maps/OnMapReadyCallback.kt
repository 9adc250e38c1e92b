// Stands in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK): told once a map can be used.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
