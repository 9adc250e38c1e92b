// Stands in for com.bumptech.glide.RequestManager (Glide image loader): starts a load of a model.
package com.bumptech.glide

import android.content.Context
import android.widget.ImageView

class RequestManager(private val context: Context) {
    fun load(model: Any?): RequestBuilder = RequestBuilder(context, model)

    fun clear(view: ImageView) {
        view.setImageDrawable(null)
    }
}
