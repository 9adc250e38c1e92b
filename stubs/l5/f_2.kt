// Stands in for com.bumptech.glide.request.RequestOptions (Glide image loader, minified as l5.f_2): the
// placeholder shown while (or instead of) loading, a transformation, and dontAnimate.
package l5

import com.bumptech.glide.load.resource.bitmap.l_2

class f_2 {
    /** The drawable shown until the image is there, and when it can not be loaded; 0 for none. */
    var placeholderResId = 0
        private set

    /** The transformation applied to a loaded bitmap; null for none. */
    var transformation: l_2? = null
        private set

    /** placeholder(resId) under the minified library's name. */
    fun e0(resId: Int): f_2 = apply { placeholderResId = resId }

    /** transform(transformation) under the minified library's name. */
    fun t0(transformation: l_2): f_2 = apply { this.transformation = transformation }

    /** placeholder(resId), as [e0]. */
    fun placeholder(resId: Int): f_2 = e0(resId)

    /** transform(transformation), as [t0]. */
    fun transform(transformation: l_2): f_2 = t0(transformation)

    /** dontAnimate(): the stand-in shows images at once, so the options stay as they are. */
    fun o(): f_2 = this

    /** The version of the model the load asks for; null for the plain model (the stand-in keeps no cache, so it only marks the request). */
    var signature: com.bumptech.glide.signature.ObjectKey? = null
        private set

    /** signature(key). */
    fun signature(key: com.bumptech.glide.signature.ObjectKey): f_2 = apply { signature = key }
}
