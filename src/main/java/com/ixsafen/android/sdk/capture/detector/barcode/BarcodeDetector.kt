/*
 * Runs barcode detection on a camera frame and wraps the outcome in a Single that emits only
 * through onSuccess. Any failure, exception or blank content turns into the shared omitted-frame
 * result. Realtime requests convert YUV frames and are throttled by a flag: it is set when the
 * Single is subscribed and cleared in doFinally. While it is set, later realtime calls get the
 * omitted result at once. Non-realtime requests convert JPEG and ignore the flag.
 */
package com.ixsafen.android.sdk.capture.detector.barcode

import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromJpeg
import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromYuv
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.utils.asSingle
import com.ixsafen.android.sdk.capture.validation.device.BarcodeValidationResult

import caldebex.module.contact.private_.gu
import caldebex.module.contact.private_.ou
import caldebex.module.contact.private_.qu

import io.reactivex.Single
import io.reactivex.SingleEmitter

internal open class BarcodeDetector {

    /**
     * True from subscription of a realtime Single until that Single finishes or is disposed.
     */
    private var isRealtimeProcessingOngoing: Boolean = false

    /**
     * Built on first use inside a subscription, then reused by every later call.
     */
    private val barcodeDetector by lazy {
        initializeBarcodeDetector()
    }

    @Synchronized
    fun detect(
        documentFrame: DocumentDetectionFrame,
        isRealtimeAnalysis: Boolean = true
    ): Single<BarcodeValidationResult> {
        // Only realtime requests are dropped, so a JPEG analysis still runs while a realtime one
        // is in progress.
        if (isRealtimeProcessingOngoing && isRealtimeAnalysis)
            return OMITTED_FRAME_ANALYSE_RESULT.asSingle()

        return Single.create<BarcodeValidationResult> { emitter ->
            if (isRealtimeAnalysis) isRealtimeProcessingOngoing = true
            try {
                val inputImage = if (isRealtimeAnalysis) {
                    documentFrame.toInputImageFromYuv()
                } else {
                    documentFrame.toInputImageFromJpeg()
                }
                // Both callbacks chained here end in onSuccessIfNotDisposed, one with the
                // converted list and the other with the omitted result.
                barcodeDetector.e(inputImage)
                    .f { visionList ->
                        onSuccessIfNotDisposed(emitter, visionList.toBarcodeResult())
                    }.d {
                        onSuccessIfNotDisposed(emitter, OMITTED_FRAME_ANALYSE_RESULT)
                    }
            } catch (e: Exception) {
                onSuccessIfNotDisposed(
                    emitter,
                    OMITTED_FRAME_ANALYSE_RESULT
                )
            }
        }.doFinally {
            // doFinally also runs on disposal, so an abandoned realtime Single still clears the
            // flag.
            if (isRealtimeAnalysis) isRealtimeProcessingOngoing = false
        }
    }

    private fun initializeBarcodeDetector() = qu.a(
        ou.a()
            .b(2048) // PDF417 format
            .a()
    )

    private fun onSuccessIfNotDisposed(
        emitter: SingleEmitter<BarcodeValidationResult>,
        result: BarcodeValidationResult
    ) {
        // Skips callbacks that arrive after the subscriber has disposed.
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }

    /**
     * Content from every item is appended in order, and format keeps the last non-null value. For
     * example, items "AB" and "CD" give "ABCD". An empty list or whitespace-only content yields
     * the omitted result.
     */
    private fun List<gu>.toBarcodeResult(
    ): BarcodeValidationResult {
        val content = StringBuilder()
        var format: String? = null
        if (isNotEmpty()) {
            for (barcodeVision in this) {
                barcodeVision.a()?.a()?.let { barcodeFormat ->
                    format = barcodeFormat
                }
                barcodeVision.c()?.let { barcodeContent ->
                    content.append(barcodeContent)
                }
            }
        }

        return if (content.isNotBlank()) {
            BarcodeValidationResult(
                rawContent = content.toString(),
                rawFormat = format,
                omittedAnalyse = false
            )
        } else {
            OMITTED_FRAME_ANALYSE_RESULT
        }
    }

    companion object {
        internal val OMITTED_FRAME_ANALYSE_RESULT =
            BarcodeValidationResult(omittedAnalyse = true)
    }
}
