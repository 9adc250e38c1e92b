// Stands in for com.bumptech.glide.signature.ObjectKey (Glide image loader): a request's signature made of any object (equal objects, equal keys).
package com.bumptech.glide.signature

data class ObjectKey(val key: Any)
