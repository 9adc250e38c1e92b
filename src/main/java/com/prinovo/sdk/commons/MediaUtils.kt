package com.prinovo.sdk.commons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Size
import com.prinovo.sdk.logging.ErrorLogger
import java.io.File
import java.io.FileOutputStream

/**
 * Files of captured and picked images: sizes, decoding, saving as JPEG and their EXIF metadata.
 */
object MediaUtils {
    private val KEPT_TAGS = arrayOf(
        ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL
    )

    /** The size in bytes of the content, or -1 when it is no file (a directory, nothing there). */
    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        if (uri.scheme == null || uri.scheme == "file") {
            val file = File(uri.path ?: return -1)
            return if (file.isFile) file.length() else -1
        }
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes().size.toLong() } ?: -1
    }

    /** The decoded image, or null when it cannot be read. */
    @JvmStatic
    fun loadBitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    /** The directory captures are saved in, made when missing. */
    @JvmStatic
    fun getImageDirectory(context: Context): File =
        File(context.filesDir, "au10_images").apply { mkdirs() }

    /** Saves the bitmap as a JPEG; its path, or null when writing failed. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: File, name: String): String? = try {
        val file = File(dir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        file.absolutePath
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    /** The EXIF tags worth keeping (orientation, date, camera) of the content. */
    @JvmStatic
    fun getImageMetadata(context: Context, uri: Uri): Map<String, String> = try {
        context.contentResolver.openInputStream(uri)?.use { stream ->
            val exif = ExifInterface(stream)
            KEPT_TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { tag to it } }.toMap()
        } ?: emptyMap()
    } catch (e: Exception) {
        ErrorLogger.log(e)
        emptyMap()
    }

    /** Writes the kept tags and the pixel size into the JPEG file. */
    @JvmStatic
    fun applyImageMetadata(file: File, metadata: Map<String, String>, size: Size) {
        try {
            val exif = ExifInterface(file.absolutePath)
            metadata.forEach { (tag, value) -> exif.setAttribute(tag, value) }
            exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, size.width.toString())
            exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, size.height.toString())
            exif.saveAttributes()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
