// Stands in for com.bumptech.glide.request.target.DrawableImageViewTarget (Glide): puts a loaded drawable into its
// ImageView; subclasses hook in to handle the result first.
package com.bumptech.glide.request.target

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition

open class DrawableImageViewTarget(val view: ImageView) {

    open fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    open fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setImageDrawable(resource)
    }
}
