package profile

/** One piece of the user's collected information as a screen lists it: its label and its value. */
data class DisplayProperty(val name: String, val value: String)
