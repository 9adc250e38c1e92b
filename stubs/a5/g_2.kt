// Stands in for com.bumptech.glide.load.model.GlideUrl (Glide image loader, minified as a5.g_2): an image's
// web address with the headers its request carries.
package a5

class g_2(val url: String, val headers: Map<String, String> = emptyMap()) {
    override fun toString(): String = url
}
