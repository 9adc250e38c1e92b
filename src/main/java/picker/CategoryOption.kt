package picker

/** One choice of a [CategoryPickerDialog]: an id for the caller and the [title] shown. */
data class CategoryOption(val id: Int, val title: String)
