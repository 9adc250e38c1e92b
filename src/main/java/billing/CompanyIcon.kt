package billing

import java.io.Serializable

/** A bill company's logo as the back end gives it: the address of its picture. */
data class CompanyIcon(val url: String) : Serializable
