package map

import com.google.android.gms.maps.OnMapReadyCallback

/**
 * What a screen showing a [TransactionMapFragment] hears from it: the map, once it can be used
 * ([onMapReady]).
 */
interface MapCallbacks : OnMapReadyCallback
