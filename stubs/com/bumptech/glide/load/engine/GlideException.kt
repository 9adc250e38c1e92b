// Stands in for com.bumptech.glide.load.engine.GlideException (Glide image loader): why a load failed.
package com.bumptech.glide.load.engine

class GlideException(message: String?, cause: Throwable? = null) : Exception(message, cause)
