/*
 * Shows the user's QR code and lets them share it or save it as a JPEG. The presenter is attached
 * only between onResume and onPause, and it fills the screen through the MyQRViewCallback methods:
 * an encrypted payload drawn in blue with the logo overlay, or a DuitNow payload in its ruby
 * colour with the DuitNow icon. Share and save both capture the on-screen qr_image view as a
 * bitmap. Share writes it to a cache file and sends it through a FileProvider URI. Save writes
 * through MediaStore on Android 10 and later, and on older versions asks for storage permission
 * and writes to the public Pictures folder.
 */
package com.telsalia.bigpay.ui.settings.qrcode

import android.Manifest
import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import qr.HomeTransactionsDaoImpl
import qr.QrPresenter

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.MultiFormatWriter
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity

import di.ActivityComponent

import inform.GenericInformModel

import permissions.ActivityContext

import analytics.ButtonLabel

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import base.BaseActivity

import profile.ProfileData
import account.ProfileManager

import pv.ImageLoader
import pv.KeyboardUtils
import util.ShareFiles
import pv.bind

import tracking.Navigator
import analytics.RecipientBankDetailsPresenter

import logging.Logger

import views.setVisible
import toolbar.ToolbarHelper

/**
 * Base name for the saved image; the MediaStore lookup matches any display name that starts with
 * it, so repeated saves find and reuse the same entry.
 */
private const val IMAGE_NAME = "MyBigpayQR"

// Request code for the error screen shown when the QR cannot be loaded
private const val REQ_QR = 531

class MyQRActivity : BaseActivity(), MyQRViewCallback {

    @Inject
    internal lateinit var presenter: QrPresenter

    @Inject
    lateinit var dataSource: ProfileManager

    private lateinit var qrImageHolder: ImageView
    override fun getScreenName() = "My QR Code"

    companion object {

        fun start(context: Context) = context.startActivity(Intent(context, MyQRActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ToolbarHelper.init(this)

        setContentView(R.layout.activity_my_qr)

        setupToolbar()

        // Must be assigned here, before onResume attaches the presenter, because both show methods
        // and the permission snackbar use this lateinit field.
        qrImageHolder = findViewById(R.id.my_qr_image)

        // Each button first sends its analytics event through trackEvent and then performs its
        // action.
        findViewById<View>(R.id.share_qr).bind(ButtonLabel.SHARE_MY_CODE) {
            trackEvent(RecipientBankDetailsPresenter.SHARE)
            shareQrCode() }

        findViewById<View>(R.id.save_qr).bind(ButtonLabel.SAVE_AS_IMAGE) {

            trackEvent(RecipientBankDetailsPresenter.SAVE)
            saveQrCode() }

    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun bindProfile(profileData: ProfileData) {
        val avatarView = findViewById<View>(R.id.avatar) as ImageView
        ImageLoader.load(avatarView, profileData.avatarUrl())

        val nameView = findViewById<View>(R.id.name) as TextView
        nameView.text = profileData.displayName()
    }

    /**
     * The payload is encrypted before encoding; if createQrBitmap returns null,
     * setImageBitmap(null) leaves the holder empty while the logo is still made visible.
     */
    override fun showEncryptedQr(data: String) {
        val encrypted = HomeTransactionsDaoImpl.encrypt(data)
        qrImageHolder.setImageBitmap(createQrBitmap(encrypted, R.color.dodger_blue_3884FF))

        val bigpayLogo = findViewById<ImageView>(R.id.bigpay_qr_logo_image)
        bigpayLogo.setVisible(true)
    }

    override fun shouldShowBackButton() = false

    /**
     * The DuitNow payload is encoded exactly as received, with no encryption.
     */
    override fun showDuitNowQr(data: String) {
        qrImageHolder.setImageBitmap(createQrBitmap(data, R.color.duitnow_ruby))
        val dnIcon = findViewById<ImageView>(R.id.duitnow_qr_container_image)
        dnIcon.setVisible(true)
    }

    /**
     * Opened for a result under REQ_QR so that onActivityResult can decide between retrying and
     * leaving the screen.
     */
    override fun showError() {
        val title = getString(R.string.something_went_wrong)
        val message = getString(R.string.duitnow_qr_failed)

        val model = GenericInformModel(
                image = R.drawable.ic_warning_gradient,
                title = title,
                message = message,
                action = getString(R.string.try_again),
                showCloseButton = true,
                showBackButton = true
        )

        GenericInformActivity.launchForResult(this, REQ_QR, model)
    }

    override fun showTitle() {
        supportActionBar?.title = getString(R.string.my_duitnow_qr)
    }

    /**
     * An OK result from the error screen asks the presenter to reload the QR; any other result
     * code, including a cancel, opens ActiveCardMainActivity instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_QR) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.reloadQr()
            } else {
                ActiveCardMainActivity.start(this)
            }
        }
    }

    /**
     * Used only on the pre-Android 10 save path; a failed mkdirs is only logged, so a later
     * FileOutputStream on this path throws FileNotFoundException if the folder is still missing.
     */
    private fun qrImageFile(): File {
        val myDir = getPicturesDirectory()

        if (!myDir.exists() && !myDir.mkdirs()) {
            Logger.d("Error creating directory %s", myDir)
        }

        return File(myDir, IMAGE_NAME + ".jpeg")
    }

    /**
     * Encodes at 200 by 200 pixels; ZXing rejects unusable input such as empty contents with
     * IllegalArgumentException, which turns into a null bitmap.
     */
    private fun createQrBitmap(data: String, @ColorRes color: Int): Bitmap? {
        val bitMatrix = try {
            val writer = MultiFormatWriter()
            // The highest error correction: the logo or DuitNow icon laid over the code's centre hides some of it.
            writer.encode(data, BarcodeFormat.QR_CODE, 200, 200, mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H))
        } catch (e: IllegalArgumentException) {
            return null
        }

        val width = bitMatrix.width
        val height = bitMatrix.height
        // Pixels are stored row by row at index y * width + x; for example, with a width of 200,
        // module (3, 2) lands at index 403. Dark modules take the given colour resource and light
        // ones are white.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y))
                    ContextCompat.getColor(this, color)
                else
                    Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, 200, 0, 0, width, height)

        return bitmap
    }

    /**
     * mkdirs returns false both when the folder already exists and when creating it fails, so the
     * two cases can't be told apart and both are only logged.
     */
    private fun getPicturesDirectory(): File {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        if (!path.mkdirs()) {
            Logger.d("Directory not created or already exist")
        }

        return path
    }

    /**
     * Attaching in onResume and detaching in onPause confines presenter callbacks to the time the
     * screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        presenter.detachView(this)
        super.onPause()
    }

    /**
     * Draws the qr_image view exactly as it is laid out, so the saved or shared image matches what
     * is on screen; if the view has zero width or height, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    private fun captureQrBitmap(): Bitmap {
        val qrImage = findViewById<View>(R.id.qr_image)
        val bitmap = Bitmap.createBitmap(qrImage.width, qrImage.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        qrImage.draw(canvas)
        return bitmap
    }

    private fun trackEvent(action: RecipientBankDetailsPresenter) {
        Navigator.navigateTo(this, action)
    }

    /**
     * Asks the media scanner to index the file so the legacy save appears in the gallery; a null
     * file is logged and skipped.
     */
    private fun scanMediaFile(file: File?) {
        if (file == null) {
            Logger.d("Can't send ACTION_MEDIA_SCANNER_SCAN_FILE. File is null")
            return
        }

        val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanFileIntent.data = Uri.fromFile(file)
        sendBroadcast(scanFileIntent)
    }

    /**
     * Opens this app's system details page, where the user can grant storage permission after
     * denying it.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", this.packageName, null)
        startActivity(intent)
    }

    /**
     * Looks up primary external images whose display name starts with IMAGE_NAME. If one is found,
     * the first row's id is reused so the old image is overwritten; otherwise a new row is
     * inserted. If the insert returns null, nothing is written and no toast is shown. The cursor
     * is closed in finally even if writing throws.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapToMediaStore(bitmap: Bitmap) {
        val querySelection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?"
        val queryArgs = arrayOf(IMAGE_NAME + "%")
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val cursor = contentResolver.query(collection, arrayOf(MediaStore.Images.Media._ID), querySelection, queryArgs, null)
        var imageUri: Uri?

        try {
            if (cursor?.moveToFirst() == true) {
                imageUri = ContentUris.withAppendedId(collection, cursor.getLong(0))
            } else {
                val imageDetails = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$IMAGE_NAME.jpeg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }

                imageUri = contentResolver.insert(collection, imageDetails)
            }

            imageUri?.let { uri -> writeBitmapToUri(uri, bitmap) }

        } finally {
            cursor?.close()
        }

    }

    /**
     * From Android 10 no permission is needed because the image goes through MediaStore; below
     * that, WRITE_EXTERNAL_STORAGE is requested at runtime, and both a denial and a request error
     * show the rationale snackbar.
     */
    private fun saveQrCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToMediaStore(captureQrBitmap())
            return
        }

        ActivityContext(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    if (it) {
                        writeBitmapToFile(captureQrBitmap())
                    } else {
                        showPermissionRationale()
                    }
                }, { showPermissionRationale() })
    }

    /**
     * Compresses the bitmap at full JPEG quality, then triggers the scan and the toast while the
     * stream is still open; use closes the stream afterwards.
     */
    private fun writeBitmapToFile(bitmap: Bitmap) {
        val file = qrImageFile()

        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            scanMediaFile(file)
            Toast.makeText(this, R.string.qr_saved, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A RecoverableSecurityException raised while opening or writing the stream is caught here,
     * shown as a save-failed toast and logged, with no further recovery. A null stream from
     * openOutputStream is handed straight to compress.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun writeBitmapToUri(imageUri: Uri, bitmap: Bitmap) {
        try {
            contentResolver.openOutputStream(imageUri).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                Toast.makeText(this, R.string.qr_saved, Toast.LENGTH_LONG).show()
            }
        } catch (e: RecoverableSecurityException) {
            Toast.makeText(this, R.string.qr_save_failed, Toast.LENGTH_LONG).show()
            Logger.e(e)
        }
    }

    /**
     * Enables the up arrow, which onOptionsItemSelected turns into a back press.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Writes the capture to MyQR.jpeg in the cache and shares it as a content URI from the
     * FileProvider. The read-URI flag lets the chosen app open that URI, and the chooser is
     * started before the use block closes the file stream.
     */
    private fun shareQrCode() {
        val bitmap = captureQrBitmap()
        val file = ShareFiles.createCacheFile("MyQR.jpeg", this)

        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)

            val shareImageUri: Uri = FileProvider.getUriForFile(this, "com.telsalia.bigpaynull.fileprovider", file)

            val intent = Intent(Intent.ACTION_SEND, shareImageUri)

            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.telsalia.bigpaynull.fileprovider", file))
            intent.type = "image/jpeg"

            startActivity(Intent.createChooser(intent, resources.getText(R.string.share)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The snackbar is anchored on the QR image, and its grant action leads to the app settings
     * page.
     */
    private fun showPermissionRationale() {
        val rationale = getString(R.string.settings_write_storage_permission_rationale)

        KeyboardUtils.showActionSnackbar(qrImageHolder, rationale, getString(R.string.grant)) {
            openAppSettings()
        }
    }
}
