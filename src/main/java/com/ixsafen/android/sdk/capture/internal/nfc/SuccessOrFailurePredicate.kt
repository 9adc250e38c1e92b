/*
 * Matches only Success or Failed extraction states; Reading and any other state give false.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import Dd.Predicate

internal object SuccessOrFailurePredicate : Predicate<PassportNfcExtractionState> {
    override fun test(state: PassportNfcExtractionState): Boolean =
        state is PassportNfcExtractionState.Success || state is PassportNfcExtractionState.Failed
}
