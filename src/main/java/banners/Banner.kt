/*
 * Holds one banner's name, link, local image Uri, visibility flag, sort priority and type, with
 * Gson mapping the annotated JSON fields and UriAdapter reading imageUri.
 */
package banners

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter as TypeAdapterAnnotation
import android.net.Uri
import com.telsalia.bigpay.app.banners.UriAdapter

data class Banner(@SerializedName("name") private val name: String,
                  @SerializedName("link") private val link: String,
                  @SerializedName("imageUri") @TypeAdapterAnnotation(UriAdapter::class)
                  val imageUri: Uri,
                  val show: Boolean,
                  val priority: Int,
                  val type: BannerType)
