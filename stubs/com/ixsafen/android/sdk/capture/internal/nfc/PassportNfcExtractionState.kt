// Stands in for the Ixsafen capture SDK's PassportNfcExtractionState (steps of reading a passport chip).
package com.ixsafen.android.sdk.capture.internal.nfc

sealed class PassportNfcExtractionState {
    /** Reading the chip's files; [progress] is the percentage read so far. */
    data class Reading(val progress: Int) : PassportNfcExtractionState()

    /** All files read; [data] holds the raw bytes of each data group by its file id. */
    class Success(val data: Map<Short, ByteArray>) : PassportNfcExtractionState()

    class Failed(val reason: Throwable) : PassportNfcExtractionState()
}
