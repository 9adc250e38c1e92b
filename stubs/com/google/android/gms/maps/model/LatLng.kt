// Stands in for com.google.android.gms.maps.model.LatLng (Google Maps SDK): a point on the earth in degrees.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
