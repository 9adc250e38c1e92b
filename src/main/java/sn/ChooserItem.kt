package sn

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a server-given pick list (a bank, a transfer purpose, a region, ...): [id] is what
 * the server takes back, [name] what the list shows; [code] and [description] are filled where
 * the list has them, and [parentId] names the entry it belongs under (a region's province).
 */
data class ChooserItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("parentId") val parentId: String? = null,
) : Serializable {

    /** The entry's text as a form shows it once picked. */
    fun label(): String = name
}
