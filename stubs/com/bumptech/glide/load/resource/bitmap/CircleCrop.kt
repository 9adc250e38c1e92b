// Stands in for com.bumptech.glide.load.resource.bitmap.CircleCrop (Glide image loader) under its real name: the
// minified l_2 crops a bitmap to the largest centred circle.
package com.bumptech.glide.load.resource.bitmap

typealias CircleCrop = l_2
