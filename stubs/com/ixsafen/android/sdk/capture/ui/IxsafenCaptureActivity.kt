// Stands in for the Ixsafen capture SDK's capture screens: one "take photo" press per photo the
// flow needs (the camera and the upload are not available here), then the captures go back.
package com.ixsafen.android.sdk.capture.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.di.DaggerSdkComponent
import com.ixsafen.android.sdk.capture.common.di.SdkComponent
import com.ixsafen.android.sdk.capture.common.di.SdkModule
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.api.client.data.DocSide
import java.util.UUID

/**
 * In this stub, each press of the one button stands for a whole photo. It takes the next planned
 * shot, which is a document side from the presenter or a face step, and records it with a random
 * UUID as its id instead of an upload id. Once no shots remain, the Captures go back with
 * RESULT_OK.
 */
class IxsafenCaptureActivity : Activity() {
    private lateinit var pending: ArrayDeque<Shot>
    private val documents = mutableListOf<Captures.DocumentSide>()
    private var face: Captures.Face? = null
    private lateinit var presenter: IxsafenPresenter

    /** The SDK's object graph for this flow. */
    lateinit var component: SdkComponent
        private set

    lateinit var prompt: TextView
        private set
    lateinit var takePhoto: Button
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = intent.getSerializableExtra(EXTRA_CONFIG) as? IxsafenConfig
        if (config == null) {
            setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, "The flow was started without a configuration"))
            finish()
            return
        }
        component = DaggerSdkComponent.builder().sdkModule(SdkModule(config)).context(this).build()
        presenter = component.ixsafenPresenter()
        pending = ArrayDeque(config.flowSteps.flatMap { shotsOf(it) })
        presenter.onFlowStarted(pending.size)
        prompt = TextView(this)
        takePhoto = Button(this).apply {
            text = "Take photo"
            setOnClickListener { onPhotoTaken() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(prompt)
            addView(takePhoto)
        })
        showPrompt()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::presenter.isInitialized) presenter.onUserExited(ExitCode.USER_LEFT_ACTIVITY)
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_EXIT_CODE, ExitCode.USER_LEFT_ACTIVITY))
        finish()
    }

    private fun onPhotoTaken() {
        when (val shot = pending.removeFirst()) {
            is Shot.Document -> {
                documents += Captures.DocumentSide(UUID.randomUUID().toString(), shot.side, shot.step.documentType)
                presenter.onPhotoTaken("${shot.step.documentType}: ${shot.side}")
            }
            is Shot.Face -> {
                face = Captures.Face(UUID.randomUUID().toString(), shot.step.variant)
                presenter.onPhotoTaken("Face: ${shot.step.variant}")
            }
        }
        if (pending.isEmpty()) {
            presenter.onFlowCompleted()
            setResult(RESULT_OK, Intent().putExtra(EXTRA_CAPTURES, Captures(documents.toList(), face)))
            finish()
        } else {
            showPrompt()
        }
    }

    private fun showPrompt() {
        prompt.text = when (val shot = pending.first()) {
            is Shot.Document -> "${shot.step.documentType}: ${shot.side}"
            is Shot.Face -> "Face: ${shot.step.variant}"
        }
    }

    private fun shotsOf(step: FlowStep): List<Shot> = when (step) {
        is FlowStep.CaptureDocument -> presenter.sidesOf(step.documentType).map { Shot.Document(step, it) }
        is FlowStep.CaptureFace -> listOf(Shot.Face(step))
    }

    private sealed class Shot {
        class Document(val step: FlowStep.CaptureDocument, val side: DocSide) : Shot()
        class Face(val step: FlowStep.CaptureFace) : Shot()
    }

    companion object {
        const val EXTRA_CONFIG = "ixsafen_config"
        const val EXTRA_CAPTURES = "ixsafen_captures"
        const val EXTRA_EXIT_CODE = "ixsafen_exit_code"
        const val EXTRA_ERROR = "ixsafen_error"
        const val RESULT_ERROR = RESULT_FIRST_USER + 1

        fun createIntent(context: Context, config: IxsafenConfig): Intent =
            Intent(context, IxsafenCaptureActivity::class.java).putExtra(EXTRA_CONFIG, config)
    }
}
