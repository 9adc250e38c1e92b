/*
 * Hosts the QR scanning fragment in a screen without a toolbar, optionally carrying an
 * Announcement from the caller. That extra is read lazily under the key "fuelPrice" and passed to
 * the fragment created in onCreate. Navigator is attached to this activity only between onStart
 * and onStop.
 */
package com.telsalia.bigpay.ui.recipients.qrscan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import di.ActivityComponent
import base.BaseActivity as BaseInjectedActivity
import rt.Announcement
import rt.QrScanFragment
import rz.lazyNonThreadSafe
import sv.Navigator

class QrScannerActivity : BaseInjectedActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, QrScannerActivity::class.java))
        }

        fun launchWithFuelPrice(context: Context, fuelPrice: Announcement) {
            context.startActivity(Intent(context, QrScannerActivity::class.java).putExtra("fuelPrice", fuelPrice))
        }
    }

    override fun injectComponent(component: ActivityComponent) = component.inject(this)

    override fun getScreenName() = "QR Code Scanner"

    /**
     * Null when the screen was opened through launch, because the extra is absent, and the safe
     * cast also yields null for a value of another type.
     */
    private val fuelPrice by lazyNonThreadSafe { intent.getSerializableExtra("fuelPrice") as? Announcement }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qr_scanner)
        showScannerFragment()
    }

    override fun onStart() {
        super.onStart()

        Navigator.attach(this)
    }

    override fun onStop() {
        // Detaches before super.onStop, mirroring onStart, where attach comes after super.onStart.
        Navigator.detach(this)

        super.onStop()
    }

    private fun showScannerFragment() {
        val fragment = QrScanFragment.newInstance(this, fuelPrice)

        supportFragmentManager.beginTransaction().add(R.id.rootContainer, fragment, fragment.tag).commit()
    }

    override fun isToolbarEnabled() = false
}
