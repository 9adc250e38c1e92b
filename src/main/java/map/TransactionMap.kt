package map

/** The map a transaction's place is shown on. */
typealias TransactionMap = com.google.android.gms.maps.GoogleMap
