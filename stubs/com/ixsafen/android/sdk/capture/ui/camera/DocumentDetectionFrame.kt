// Stands in for the Ixsafen capture SDK's DocumentDetectionFrame (one camera frame or photo to analyse).
package com.ixsafen.android.sdk.capture.ui.camera

/**
 * [data] is an NV21 (YUV) camera buffer for live frames and a JPEG for taken photos.
 */
class DocumentDetectionFrame(
    val data: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
)
