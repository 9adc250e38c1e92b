package xe

/** Where a map marker goes and the image it is drawn with. */
typealias MarkerOptions = com.google.android.gms.maps.model.MarkerOptions
