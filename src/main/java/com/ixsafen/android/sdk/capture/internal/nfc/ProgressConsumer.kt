/*
 * Copies the progress of each Reading state into a shared IntRef; other states leave the last
 * stored value unchanged.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import Dd.Consumer
import kotlin.jvm.internal.Ref

internal class ProgressConsumer<T>(private val progress: Ref.IntRef) : Consumer<PassportNfcExtractionState> {
    override fun accept(state: PassportNfcExtractionState) {
        if (state is PassportNfcExtractionState.Reading) {
            progress.element = state.progress
        }
    }
}
