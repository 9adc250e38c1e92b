package model

/**
 * The kind of work or stay pass a foreigner's visa is, as the verification request names it
 * ([code]); [NOT_AVAILABLE] is chosen by one whose pass is none of the region's kinds.
 */
enum class VisaCategory(val code: String) {
    EMPLOYMENT_PASS("EMPLOYMENT_PASS"),
    S_PASS("S_PASS"),
    DEPENDANT_PASS("DEPENDANT_PASS"),
    NOT_AVAILABLE("NOT_AVAILABLE");
}
