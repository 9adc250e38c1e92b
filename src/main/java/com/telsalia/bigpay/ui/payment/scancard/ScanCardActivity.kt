/*
 * Hosts card scanning. On first creation it checks whether card recognition can run, then shows an
 * init fragment or a scan fragment, or finishes cancelled. The public showInitFragment and
 * finishWithCard let other code switch to the init step or deliver a scanned card and optional
 * image to the caller as an activity result. Back and the up arrow both finish with a custom
 * result code.
 */
package com.telsalia.bigpay.ui.payment.scancard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.core.view.ViewCompat
import at.ScanFragment
import base.BaseActivity4
import cards.pay.paycardsrecognizer.sdk.Card
import hooks.ActivityHooks
import recognition.AvailabilityChecker
import recognition.RecognitionCore
import scaninit.InitFragment

/**
 * Activity to detect card.
 *
 */
class ScanCardActivity : BaseActivity4() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        ActivityHooks.onBaseContextAttached(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupActionBar()

        // A null bundle means first creation. After recreation the fragment manager restores the
        // fragment that was showing, so the check and the choice are skipped.
        if (bundle == null) {
            val cardRecognizer = AvailabilityChecker.check(this)

            when {
                // A failure that cannot be recovered ends the screen cancelled. A core that is not
                // deployed, or a failure that can be recovered, goes to the init step. Every other case
                // goes straight to scanning.
                cardRecognizer.isFailed() && !cardRecognizer.isRecoverable() -> finishWithoutResult()
                !RecognitionCore.isDeployed(this) || (cardRecognizer.isFailed() && cardRecognizer.isRecoverable()) -> showInitFragment()
                else -> showScanFragment()
            }
        }
    }

    /**
     * RESULT_CANCELED tells the caller that scanning cannot run at all, which keeps it distinct
     * from RESULT_BACK_PRESSED.
     */
    private fun finishWithoutResult() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, so it gives the same result as the system
            // back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does not call super. Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so
     * the caller can tell a user exit from an unavailable scanner.
     */
    override fun onBackPressed() {
        setResult(RESULT_BACK_PRESSED)
        finish()
    }

    private fun setupActionBar() {
        val mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(shouldShowHomeAsUp())

        mActionBar?.setTitle(null)
    }

    private fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    fun showInitFragment() {
        val fragment = InitFragment()
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, InitFragment::class.java.simpleName)
                .setCustomAnimations(0, 0)
                .commit()

        // Asks for window insets to be dispatched again, so the newly added init fragment's views
        // receive them.
        ViewCompat.requestApplyInsets(findViewById(android.R.id.content))
    }

    private fun showScanFragment() {
        val fragment = ScanFragment()
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, ScanFragment::class.java.simpleName)
                .setCustomAnimations(0, 0)
                .commit()
    }

    /**
     * Puts the card as a Parcelable under the literal key "card data" and the image bytes,
     * possibly null, under EXTRA_CARD_IMAGE, then finishes with RESULT_OK.
     */
    fun finishWithCard(card: Card, cardImage: ByteArray?) {
        val intent = Intent()
        intent.putExtra("card data", card as Parcelable)
        intent.putExtra(EXTRA_CARD_IMAGE, cardImage)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        @JvmField
        val EXTRA_CARD_IMAGE = "card image"
        @JvmField
        val RESULT_BACK_PRESSED = 2
    }
}
