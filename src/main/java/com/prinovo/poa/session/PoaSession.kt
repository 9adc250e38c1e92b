/*
 * Specializes the smart-document capture session for the POA feature type, mostly by delegating to
 * SmartDocumentSession and overriding its factory and hook methods. Frames and results are built
 * as PoaFeatureSessionFrame and PoaResult. Each frame is passed to the superclass with a crop
 * rectangle, and afterwards its idStatus is remapped. shouldCapture then reads the remapped
 * status, so it depends on processFrame having run on that frame first.
 */
package com.prinovo.poa.session

import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.prinovo.poa.PoaFeatureSessionFrame
import com.prinovo.poa.PoaResult
import com.prinovo.poa.analytics.AccessLevelBuilder
import com.prinovo.sdk.commons.SessionFailure
import com.prinovo.sdk.core.flow.model.Deferred
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.Author
import com.prinovo.sdk.protocol.FailureUpdate
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame
import com.prinovo.smartDocument.SmartDocumentResult
import com.prinovo.smartDocument.processing.SmartDocumentSession
import org.json.JSONException
import org.json.JSONObject

class PoaSession(context: Context?, owner: LifecycleOwner?) :
    SmartDocumentSession(context, owner) {

    companion object {
        /**
         * Extra wait in milliseconds, returned by captureDelay and added on top of the superclass
         * total delay.
         */
        const val delayMs = 1500L
    }

    override fun setup(json: JSONObject?, lifecycleOwner: Author?, container: ViewGroup?) {
        super.setup(json, lifecycleOwner, container)
    }

    override fun onUpdate(update: Au10Update) {
        super.onUpdate(update)
    }

    override fun onFinalUpdate(update: Au10Update) {
        super.onFinalUpdate(update)
    }

    override fun createResult(update: Au10Update): SmartDocumentResult {
        return PoaResult(update)
    }

    override fun featureType(): Deferred.FeatureType = Deferred.FeatureType.POA

    override fun captureDelay(): Long {
        return delayMs
    }

    override fun totalDelay(): Long {
        // For example, if the superclass total delay is 500 ms, this returns 500 + 1500 = 2000 ms.
        return super.totalDelay() + captureDelay()
    }

    fun reset() {
        AccessLevelBuilder.onSessionReset()
        // The analytics reset is recorded before the session is deactivated.
        setActive(false)
    }

    override fun onSessionFailure(deferredObject: SessionFailure) {
        reportFailure(FailureUpdate(
            deferredObject.details(),
        ))
    }

    @Throws(JSONException::class)
    override fun processFrame(
        frame: SmartDocumentFeatureSessionFrame,
        message: String,
        avgSimilarity: Float,
        avgLikelihood: Float,
        idRect: Rect?,
        whiteAVG: Float,
        whiteCounter: Float
    ) {
        // Without a usable ID rectangle the whole frame is used
        if (idRect != null && !idRect.isEmpty) {
            super.processFrame(
                frame,
                message,
                avgSimilarity,
                avgLikelihood,
                idRect,
                whiteAVG,
                whiteCounter
            )
        } else {
            // If idRect is null or empty, the whole bitmap becomes the crop; a 1280x720 bitmap
            // gives Rect(0, 0, 1280, 720).
            super.processFrame(
                frame,
                message,
                avgSimilarity,
                avgLikelihood,
                Rect(0, 0, frame.bitmap.width, frame.bitmap.height),
                whiteAVG,
                whiteCounter
            )
        }

        // The two checks run in this order, so an incoming 1 ends as 2 and an incoming 3 ends as 1
        // without being moved on to 2 in the same call. A 1 left after this method can therefore
        // come only from a 3.
        if (frame.idStatus == 1) {
            frame.idStatus = 2
        }

        if (frame.idStatus == 3) {
            frame.idStatus = 1
        }
    }

    override fun shouldCapture(frame: SmartDocumentFeatureSessionFrame, size: Size): Boolean {
        // Capture is requested only for a frame whose remapped idStatus is 1; the size argument is
        // not consulted.
        return frame.idStatus == 1
    }

    override fun createFrame(update: Au10Update): SmartDocumentFeatureSessionFrame {
        return PoaFeatureSessionFrame(update)
    }

    override fun createCaptureResult(update: Au10Update, status: Boolean): SmartDocumentResult {
        return PoaResult(update, status)
    }
}
