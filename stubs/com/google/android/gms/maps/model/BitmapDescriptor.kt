// Stands in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): the image a marker is drawn with.
package com.google.android.gms.maps.model

class BitmapDescriptor internal constructor(val resourceId: Int)
