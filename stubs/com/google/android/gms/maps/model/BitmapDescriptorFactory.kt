// Stands in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps SDK): marker images.
package com.google.android.gms.maps.model

object BitmapDescriptorFactory {
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(resourceId)
}
