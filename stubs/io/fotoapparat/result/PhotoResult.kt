// Stands in for io.fotoapparat.result.PhotoResult (the Fotoapparat camera library): the picture just taken, to scale or save.
package io.fotoapparat.result

import android.graphics.Bitmap
import io.fotoapparat.parameter.Resolution
import java.io.File
import java.io.FileOutputStream

class PhotoResult internal constructor(private val picture: Bitmap?) {

    /** The picture scaled to the size [sizeTransformer] gives for its own; null when none was taken. */
    fun toBitmap(sizeTransformer: (Resolution) -> Resolution): PendingResult<BitmapPhoto> = PendingResult.of {
        val source = picture ?: return@of null
        val size = sizeTransformer(Resolution(source.width, source.height))
        val scaled = if (size.width == source.width && size.height == source.height) source
        else Bitmap.createScaledBitmap(source, size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), true)
        BitmapPhoto(scaled, 0)
    }

    /** Writes the picture to [file] as a JPEG. */
    fun saveToFile(file: File): PendingResult<Unit> = PendingResult.of {
        val source = picture ?: throw IllegalStateException("No picture was taken")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { source.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        Unit
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
