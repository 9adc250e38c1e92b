/*
 * Checks which on-device validations the manager requires: a passport needs only MRZ extraction,
 * while a Malaysian national identity card front needs none.
 */
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class RealTimeBackgroundDocumentValidationsManagerTest {
    private val manager = RealTimeBackgroundDocumentValidationsManager()

    @Test
    fun onlyPassportsNeedTheMrzReadOnTheDevice() {
        assertArrayEquals(
            arrayOf(OnDeviceValidationType.MRZ_EXTRACTION),
            manager.getRequiredValidations(DocumentType.PASSPORT, null, null),
        )
        assertArrayEquals(
            emptyArray<OnDeviceValidationType>(),
            manager.getRequiredValidations(DocumentType.NATIONAL_IDENTITY_CARD, CountryCode.MY, DocSide.FRONT),
        )
    }
}
