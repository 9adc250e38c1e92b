// Stands in for io.fotoapparat.parameter.Resolution (the Fotoapparat camera library): a picture's size in pixels.
package io.fotoapparat.parameter

data class Resolution(@JvmField val width: Int, @JvmField val height: Int) {
    val area: Int get() = width * height
}
