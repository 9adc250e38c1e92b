package ui

/** Gson's field-name annotation, under the name that the model classes import. */
typealias JsonName = com.google.gson.annotations.SerializedName
