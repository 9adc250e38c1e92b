// Stands in for the Ixsafen capture SDK's IxsafenPresenter (runs the capture flow's steps): plans the
// photos of a document and tracks the flow's events.
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository
import com.ixsafen.api.client.data.DocSide

/**
 * In this stub, the presenter only asks DocumentConfigurationManager for a document's sides and
 * sends one analytics event per flow callback, with every payload value as a string.
 */
class IxsafenPresenter(
    private val analyticsInteractor: AnalyticsInteractor,
    val runtimePermissionsManager: RuntimePermissionsManager,
    val livenessIntroVideoRepository: LivenessIntroVideoRepository,
    private val documentConfigurationManager: DocumentConfigurationManager,
) {
    /** The sides of [documentType] to photograph, in order. */
    fun sidesOf(documentType: DocumentType): List<DocSide> = documentConfigurationManager.sidesOf(documentType)

    fun onFlowStarted(photos: Int) {
        analyticsInteractor.track(EVENT_FLOW_STARTED, mapOf("photos" to photos.toString()))
    }

    fun onPhotoTaken(subject: String) {
        analyticsInteractor.track(EVENT_PHOTO_TAKEN, mapOf("subject" to subject))
    }

    fun onFlowCompleted() {
        analyticsInteractor.track(EVENT_FLOW_COMPLETED)
    }

    fun onUserExited(exitCode: ExitCode) {
        analyticsInteractor.track(EVENT_FLOW_EXITED, mapOf("exit_code" to exitCode.name))
    }

    companion object {
        const val EVENT_FLOW_STARTED = "flow_started"
        const val EVENT_PHOTO_TAKEN = "photo_taken"
        const val EVENT_FLOW_COMPLETED = "flow_completed"
        const val EVENT_FLOW_EXITED = "flow_exited"
    }
}
