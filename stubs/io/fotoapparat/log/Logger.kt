// Stands in for io.fotoapparat.log.Logger (the Fotoapparat camera library): where the camera's messages go.
package io.fotoapparat.log

interface Logger {
    fun recordMethod() {}

    fun log(message: String)
}
