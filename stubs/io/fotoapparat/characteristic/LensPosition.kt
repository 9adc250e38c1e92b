// Stands in for io.fotoapparat.characteristic.LensPosition (the Fotoapparat camera library): which side of the phone a camera faces.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition() {
        override fun toString() = "LensPosition.Front"
    }

    object Back : LensPosition() {
        override fun toString() = "LensPosition.Back"
    }
}
