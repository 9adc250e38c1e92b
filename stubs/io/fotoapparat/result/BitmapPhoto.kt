// Stands in for io.fotoapparat.result.BitmapPhoto (the Fotoapparat camera library): a picture as a bitmap, with how far it must be turned to stand upright.
package io.fotoapparat.result

import android.graphics.Bitmap

data class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)
