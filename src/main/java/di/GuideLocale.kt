package di

/**
 * A help-centre locale as its URLs write it ("en-us").
 */
data class GuideLocale(val tag: String)
