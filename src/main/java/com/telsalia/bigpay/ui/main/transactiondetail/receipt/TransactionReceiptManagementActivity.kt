/*
 * Displays a transaction's receipt image and, when editing is allowed, lets the user delete it or
 * replace it with a new picture. onCreate reads the transaction id, receipt id and edit flag from
 * the intent, shows the existing receipt through the injected manager, and sets up the buttons. A
 * replacement is picked through ImageCapture, whose activity and permission results are routed
 * back here, and the returned image is uploaded for the transaction. The manager holds this
 * activity as its view between onStart and onStop. setLoading disables both buttons while an
 * upload, delete or image load is pending, and errors or finished loads re-enable them.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.receipt

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import a5.ImageSource
import bn.ActivityTransactionReceiptManagementBinding
import camera.ImageCapture
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import di.ActivityComponent
import analytics.ButtonLabel
import javax.inject.Inject
import base.BaseActivity
import pv.setTrackedClickListener
import pv.showMessage
import qv.initToolbar
import rq.TransactionReceiptManager
import rq.TransactionReceiptManagementViewCallbacks

internal class TransactionReceiptManagementActivity : BaseActivity(), TransactionReceiptManagementViewCallbacks {

    @Inject
    lateinit var transactionReceiptManager : TransactionReceiptManager

    /**
     * 0 means no id was passed; delete is refused while it stays 0.
     */
    private var transactionId = 0L

    private lateinit var pictureProvider : ImageCapture

    /**
     * Null when the launch carried no receipt, in which case no image is loaded at start.
     */
    private var receiptId : String? = null

    private var allowEdit = false

    private lateinit var binding : ActivityTransactionReceiptManagementBinding

    override fun getScreenName() = "Transaction receipt management"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTransactionReceiptManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar(getString(R.string.receipt), true)

        // The file name and the RECEIPT picker mode are fixed for every capture started from this
        // screen.
        pictureProvider = ImageCapture(this, binding.errorLayout, "receipt.jpg").apply {
            pickerType = CameraPickerActivity.Mode.RECEIPT
        }
        transactionId = intent.getLongExtra(KEY_TRANSACTION, 0)
        receiptId = intent.getStringExtra(KEY_RECEIPT)

        allowEdit = intent.getBooleanExtra(KEY_ALLOW_EDIT, true)

        // Loads the current receipt only when an id was passed; getReceiptImage supplies the
        // source handed to Glide.
        receiptId?.let { receiptId -> showReceipt(transactionReceiptManager.getReceiptImage(receiptId)) }

        updateButtons()
    }

    override fun onStart() {
        super.onStart()
        transactionReceiptManager.attach(this)
    }

    override fun onStop() {
        super.onStop()
        transactionReceiptManager.detach()
    }

    /**
     * Only request codes claimed by the picker are handled; a null image from it causes no upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (pictureProvider.handlesRequestCode(requestCode)) {
            pictureProvider.handleActivityResult(requestCode, resultCode, data)?.let { image ->
                setLoading(true)
                // The spinner stays on until the manager reports back through the view callbacks.
                transactionReceiptManager.uploadReceipt(transactionId, image, null)
            }
        }
    }

    /**
     * Forwards permission answers so the picker can continue a capture that needed a permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (pictureProvider.handlesRequestCode(requestCode))
            pictureProvider.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Disables both buttons while busy, so a second delete or replace cannot start during an
     * upload or delete.
     */
    fun setLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.deleteButton.isEnabled = !show
        binding.replaceButton.isEnabled = !show
    }

    override fun close() = finish()

    /**
     * Clears loading first so the buttons can be used again after the failure.
     */
    override fun showError() {
        setLoading(false)
        binding.errorLayout.showMessage(getString(R.string.error_not_2xx_or_3xx))
    }

    /**
     * A null source leaves the current image and loading state as they are.
     */
    override fun showReceipt(image: ImageSource?) {

        image?.let {
            // The custom target clears loading on both failure and success of the image load.
            Glide.with(this).load(image).into(object : DrawableImageViewTarget(binding.receiptImage) {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    setLoading(false)
                    super.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

                    // Rounds the bitmap's corners; per the rule below, a 1000-pixel-wide bitmap
                    // gets a 60-pixel radius.
                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, (resource as BitmapDrawable).bitmap)

                    // Corner radius scales with the image width
                    circularBitmapDrawable.cornerRadius = resource.bitmap.width * 0.06f

                    binding.receiptImage.setImageDrawable(circularBitmapDrawable)

                    setLoading(false)
                    super.onResourceReady(circularBitmapDrawable, transition)
                }
            })
        }
    }


    override fun inject(component : ActivityComponent) = component.inject(this)

    /**
     * Without edit rights both buttons become INVISIBLE, keeping their layout space, and get no
     * click listeners.
     */
    private fun updateButtons() {

        if (!allowEdit) {
            binding.deleteButton.visibility = View.INVISIBLE
            binding.replaceButton.visibility = View.INVISIBLE
        } else {
            binding.deleteButton.setTrackedClickListener(ButtonLabel.DELETE){
                // The tap does nothing unless both ids are set; the non-null assertion follows the
                // isNullOrEmpty check because a mutable property is not smart-cast.
                if (transactionId != 0L && !receiptId.isNullOrEmpty()) {
                    setLoading(true)
                    transactionReceiptManager.deleteReceipt(transactionId, receiptId!!)
                }
            }

            binding.replaceButton.setTrackedClickListener(ButtonLabel.REPLACE){
                // The picked image comes back through onActivityResult, which uploads it.
                pictureProvider.pickPicture()
            }

        }
    }

    companion object TransactionReceiptManagementLauncher {

        private const val KEY_TRANSACTION = "trp_transaction_id"
        private const val KEY_RECEIPT = "trp_receipt_id"
        private const val KEY_ALLOW_EDIT = "trp_allow_edit"

        /**
         * The options are turned into a bundle and passed to startActivity with an intent carrying
         * the three extras that onCreate reads.
         */
        fun launch(context : Context, options : ActivityOptionsCompat, transactionId : Long, receiptId : String, allowEdit : Boolean) {
            context.startActivity(Intent(context, TransactionReceiptManagementActivity::class.java)
                .putExtra(KEY_TRANSACTION, transactionId)
                .putExtra(KEY_RECEIPT, receiptId)
                .putExtra(KEY_ALLOW_EDIT, allowEdit),
                options.toBundle())
        }

    }

}
