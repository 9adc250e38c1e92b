// Stands in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK): where a camera move takes the map.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)
