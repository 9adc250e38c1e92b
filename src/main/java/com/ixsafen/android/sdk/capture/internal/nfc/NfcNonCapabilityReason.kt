/*
 * Why NFC is unavailable: no NFC hardware, or NFC disabled in device settings.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

enum class NfcNonCapabilityReason {
    DEVICE_WITHOUT_NFC_HARDWARE,
    DEVICE_NFC_SETTINGS_DISABLED,
}
