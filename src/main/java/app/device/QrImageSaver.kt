/*
 * Saves a QR bitmap as a JPEG named MyBigpayQR.jpeg and reports the outcome through onSuccess and
 * onError callbacks. saveWithPermission is the entry point and picks a path by API level. On Q and
 * above, saveToMediaStore inserts a MediaStore row and writeBitmapToStream writes into it. Below
 * Q, the save goes through b_2 with the WRITE_EXTERNAL_STORAGE permission. That path writes the
 * file into the public Pictures directory with saveToFile, then broadcasts a media scan for it.
 * Both paths compress at JPEG quality 100.
 */
package app.device

import Kg.a_2
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import uc.b_2
import java.io.File
import java.io.FileOutputStream

object QrImageSaver {

    /**
     * A null file skips the broadcast after calling a_2.b. Otherwise the file's Uri is broadcast,
     * so the scanner picks up the new or replaced image.
     */
    private fun scanMediaFile(context: Context, qrFile: File?) {
        if (qrFile == null) {
            a_2.b("Can't send ACTION_MEDIA_SCANNER_SCAN_FILE. File is null")
            return
        }
        val mScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mScanIntent.data = Uri.fromFile(qrFile)
        context.sendBroadcast(mScanIntent)
    }
    private fun getPicturesDirectory(): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!dir.mkdirs()) {
            a_2.b("Directory not created or already exist")
        }
        return dir
    }

    /**
     * The file name is fixed, so every save on this path replaces the previous QR image in the
     * same directory.
     */
    private fun getQrFile(): File {
        val directory = getPicturesDirectory()
        val dir = directory
        if (!dir.exists()) {
            if (!dir.mkdirs()) a_2.b("Error creating directory %s", dir)
        }
        return File(dir, "MyBigpayQR.jpeg")
    }

    /**
     * The scan broadcast is sent inside use, before the stream is closed.
     */
    private fun saveToFile(context: Context, bitmapImage: Bitmap) {
        val file = getQrFile()

        FileOutputStream(file).use { fos ->
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            scanMediaFile(context, file)
        }
    }

    /**
     * Writes through the content resolver, so this path needs no storage permission. Each call
     * inserts a new row with the same display name.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(
        context: Context,
        bitmapImage: Bitmap,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val imageCollection = MediaStore.Images.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )

        val contentResolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "MyBigpayQR.jpeg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        // insert can return null. In that case onError runs.
        val imageUri = contentResolver.insert(imageCollection, contentValues)
        imageUri?.let { uri ->
            writeBitmapToStream(context, uri , bitmapImage, onSuccess, onError)
        } ?: onError()
    }

    /**
     * Callers must run on an Activity. On Q and above no permission request is made.
     */
    fun saveWithPermission(
        activity: Activity,
        bitmapImage: Bitmap,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(activity, bitmapImage, onSuccess, onError)
        } else {
            // The first callback receives a boolean. When it is true, the file is saved and
            // onSuccess runs; when it is false, onError runs. The second callback always calls
            // onError.
            b_2(activity)
                .m(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .I(
                    { granted ->
                        if (granted) {
                            saveToFile(activity, bitmapImage)
                            onSuccess()
                        } else {
                            onError()
                        }
                    },
                    { onError() }
                )
        }
    }

    /**
     * onSuccess runs inside use, after compress returns and before the stream closes.
     */
    private fun writeBitmapToStream(context: Context, imageUri: Uri, bitmapImage: Bitmap, onSuccess: () -> Unit, onError: () -> Unit) {
        try {
            // A null stream results in onError. Exceptions from opening or compressing are
            // logged and turned into onError.
            context.contentResolver.openOutputStream(imageUri)?.use { stream ->
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                onSuccess()
            } ?: onError()
        } catch (e: Exception) {
            a_2.c(e)
            onError()
        }
    }
}
