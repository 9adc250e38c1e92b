// Stands in for the Ixsafen capture SDK's DocumentType (the kinds of identity document it captures).
package com.ixsafen.android.sdk.capture

enum class DocumentType(val hasBackSide: Boolean) {
    PASSPORT(false),
    NATIONAL_IDENTITY_CARD(true),
}
