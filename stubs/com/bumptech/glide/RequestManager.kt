// Stands in for com.bumptech.glide.RequestManager (Glide image loader): starts a load of a model.
package com.bumptech.glide

import android.content.Context
import android.widget.ImageView

class RequestManager(private val context: Context) {
    fun load(model: Any?): RequestBuilder = RequestBuilder(context, model)

    /** load(model) under the minified library's name. */
    fun t(model: Any?): RequestBuilder = load(model)

    /** load(resourceId) under the minified library's name. */
    fun s(resId: Int): RequestBuilder = load(resId)

    fun clear(view: ImageView) {
        view.setImageDrawable(null)
    }
}
