package picker

/** Hears the choice made in a [CategoryPickerDialog]. */
interface CategoryOptionListener {

    fun onOptionSelected(option: CategoryOption)

    /** The dialog was closed without a choice; by default nothing follows. */
    fun onCancel() = Unit
}
