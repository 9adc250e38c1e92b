package xe

/** Makes the images map markers are drawn with (fromResource). */
typealias MarkerIconFactory = com.google.android.gms.maps.model.BitmapDescriptorFactory
