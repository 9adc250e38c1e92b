package pv

/** The country the phone was found to be in (by its network), with that country's currency. */
data class DetectionResult(val countryCode: String, val currencyCode: String)
