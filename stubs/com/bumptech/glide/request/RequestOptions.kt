// Stands in for com.bumptech.glide.request.RequestOptions (Glide image loader) under its own name: the options stand-in is l5.f_2, the minified name.
package com.bumptech.glide.request

typealias RequestOptions = l5.f_2
