// Stands in for com.bumptech.glide.request.RequestOptions (Glide image loader): options of a load; the signature marks which version of a model is meant.
package com.bumptech.glide.request

import com.bumptech.glide.signature.ObjectKey

class RequestOptions {

    /** The version of the model the load asks for; null for the plain model. */
    var signature: ObjectKey? = null
        private set

    fun signature(key: ObjectKey): RequestOptions = apply { signature = key }
}
