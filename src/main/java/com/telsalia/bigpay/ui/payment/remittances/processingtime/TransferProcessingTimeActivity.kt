package com.telsalia.bigpay.ui.payment.remittances.processingtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import analytics.ButtonLabel
import base.BaseActivity
import com.telsalia.bigpay.R
import di.ActivityComponent
import pv.ButtonBinder
import remittances.RemittanceCountry
import sn.LocalCountry
import transfer.TransferSpeed
import views.setVisible

/**
 * How long a transfer to a country takes: within minutes for a real-time corridor, otherwise
 * within the banks' working days; with the note that transfers made after the cut-off or on
 * holidays go out the next working day. OK closes it.
 */
class TransferProcessingTimeActivity : BaseActivity() {

    override fun injectComponent(component: ActivityComponent) = component.inject(this)

    override fun getScreenName(): String = "Transfer Processing Time"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_processing_time)
        val countryName = intent.getStringExtra(EXTRA_COUNTRY_NAME).orEmpty()
        val realTime = intent.getBooleanExtra(EXTRA_REAL_TIME, false)
        val minutes = intent.getIntExtra(EXTRA_MINUTES, 0)
        findViewById<TextView>(R.id.processingTimeTitle).text = getString(R.string.processing_time_title, countryName)
        findViewById<TextView>(R.id.processingTimeDescription).text = when {
            realTime && minutes > 0 -> getString(R.string.processing_time_minutes, minutes.toString())
            realTime -> getString(R.string.transfer_arrives_within_5_minutes)
            else -> getString(R.string.processing_time_working_days)
        }
        findViewById<TextView>(R.id.processingTimeNote).setVisible(intent.getBooleanExtra(EXTRA_SHOW_INFO, true))
        ButtonBinder.bind(findViewById<Button>(R.id.processingTimeOk), ButtonLabel.OKAY) { finish() }
    }

    companion object {
        private const val EXTRA_COUNTRY_NAME = "processing_time_country_name"
        private const val EXTRA_REAL_TIME = "processing_time_real_time"
        private const val EXTRA_MINUTES = "processing_time_minutes"
        private const val EXTRA_SHOW_INFO = "processing_time_show_info"

        /** From the amount step: the corridor and whether it only sends in real time. */
        fun start(context: Context, country: RemittanceCountry, realTimeOnly: Boolean) {
            val minutes = country.transferOptions.firstOrNull { it.speed == TransferSpeed.REAL_TIME_TRANSFER }?.maxMinutes ?: 0
            context.startActivity(Intent(context, TransferProcessingTimeActivity::class.java)
                .putExtra(EXTRA_COUNTRY_NAME, country.name)
                .putExtra(EXTRA_REAL_TIME, realTimeOnly)
                .putExtra(EXTRA_MINUTES, minutes)
                .putExtra(EXTRA_SHOW_INFO, !realTimeOnly))
        }

        /**
         * From the recipient, review and receipt steps: [showInfo] adds the cut-off note; with
         * [estimationEnabled] the transfer counts as a real-time one.
         */
        fun start(context: Context, country: LocalCountry, showInfo: Boolean, estimationEnabled: Boolean) {
            context.startActivity(Intent(context, TransferProcessingTimeActivity::class.java)
                .putExtra(EXTRA_COUNTRY_NAME, country.name)
                .putExtra(EXTRA_REAL_TIME, estimationEnabled)
                .putExtra(EXTRA_SHOW_INFO, showInfo))
        }
    }
}
