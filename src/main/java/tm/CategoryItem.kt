package tm

import java.io.Serializable
import wm.RemittanceTransfer

/** The bills the reminder pop-up asks the user to pay today: the saved billers that are due. */
data class CategoryItem(
    val companies: List<RemittanceTransfer>
) : Serializable
