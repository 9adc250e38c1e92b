package Xa

import com.google.gson.annotations.SerializedName

/**
 * The JSON field-name annotation: gson's own [SerializedName] under its shrunk name.
 */
typealias c_2 = SerializedName
