package billing

import java.io.Serializable

/** A company whose bills can be paid in the app: its id at the back end and its name. */
data class BillCompany(
    val id: String,
    val name: String
) : Serializable
