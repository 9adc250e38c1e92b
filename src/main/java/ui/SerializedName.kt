package ui

/** Gson's field-name annotation, under the name that the model classes import. */
typealias SerializedName = com.google.gson.annotations.SerializedName
