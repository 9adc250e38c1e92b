package ui

/** Gson's field-name annotation, under the name that the model classes import. */
typealias c_2 = com.google.gson.annotations.SerializedName
