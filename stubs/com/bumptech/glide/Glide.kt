// Stands in for com.bumptech.glide.Glide (Glide image loader): hands out a RequestManager for a view or context.
package com.bumptech.glide

import android.content.Context
import android.view.View

object Glide {
    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)

    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)
}
