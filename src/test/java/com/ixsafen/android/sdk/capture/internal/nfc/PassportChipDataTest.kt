/*
 * Verifies how passport chip security data is parsed and ordered. A DG14 file holding one
 * generic-mapping and one integrated-mapping PACE entry is encoded, then parsed back through the
 * helper. SecurityInfoComparator must then put integrated mapping first and keep the input order
 * among entries of equal mapping. It must also throw ClassCastException when given anything other
 * than PACE entries. The last test checks that an extraction-state stream stops at the first
 * Failed state, and that progress keeps the last Reading value seen before that.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import io.reactivex.Observable
import org.jmrtd.lds.ActiveAuthenticationInfo
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.SecurityInfo
import org.jmrtd.lds.icao.DG14File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class PassportChipDataTest {
    /**
     * Only createDG14File is used here, so the 5000 timeout and the no-op logger never come into
     * play.
     */
    private val helper: JMRTDHelper = JMRTDHelperImpl(nfcScanTagTimeout = 5000, logger = {}, enableAdpuLogs = false)

    private val generic = PACEInfo(SecurityInfo.ID_PACE_ECDH_GM_AES_CBC_CMAC_128, 2, PACEInfo.PARAM_ID_ECP_NIST_P256_R1)
    private val integrated = PACEInfo(SecurityInfo.ID_PACE_ECDH_IM_AES_CBC_CMAC_128, 2, PACEInfo.PARAM_ID_ECP_NIST_P256_R1)

    @Test
    fun chipSecurityInfosAreReadBackAndIntegratedMappingIsTriedFirst() {
        val chipFile = DG14File(listOf(generic, integrated))
        val read = helper.createDG14File(chipFile.encoded)

        val paceInfos = read.securityInfos.filterIsInstance<PACEInfo>()
        assertEquals(2, paceInfos.size)
        val ordered = paceInfos.sortedWith(SecurityInfoComparator())
        assertEquals(PACEInfo.MappingType.IM, PACEInfo.toMappingType(ordered.first().objectIdentifier))
        assertEquals(PACEInfo.MappingType.GM, PACEInfo.toMappingType(ordered.last().objectIdentifier))
    }

    @Test
    fun sortingKeepsTheChipsOrderAmongEqualMappings() {
        val second = PACEInfo(SecurityInfo.ID_PACE_ECDH_GM_AES_CBC_CMAC_256, 2, PACEInfo.PARAM_ID_ECP_NIST_P384_R1)
        // Kotlin's sortedWith is a stable sort, so generic can stay ahead of second only if the
        // comparator returns zero for two GM entries: generic, second, integrated becomes
        // integrated, generic, second.
        val ordered = listOf(generic, second, integrated).sortedWith(SecurityInfoComparator())
        assertEquals(listOf(integrated, generic, second), ordered)
    }

    @Test(expected = ClassCastException::class)
    fun comparingAnythingButPaceInfosFails() {
        val other = ActiveAuthenticationInfo(ActiveAuthenticationInfo.ECDSA_PLAIN_SHA256_OID)
        // Comparing a PACE entry with an active-authentication entry must throw, which means the
        // comparator casts both sides to PACEInfo.
        listOf<SecurityInfo>(generic, other).sortedWith(SecurityInfoComparator())
    }

    @Test
    fun progressFollowsReadingStatesUntilTheExtractionEnds() {
        val progress = Ref.IntRef()
        val failure = IllegalStateException("tag lost")
        // Trace: Reading(10) sets progress to 10, then Reading(60) sets it to 60. Failed matches
        // the predicate, and takeUntil emits that item before completing. Reading(90) therefore
        // never reaches doOnNext, so progress stays 60 and three states are collected.
        val seen = Observable.just(
            PassportNfcExtractionState.Reading(10),
            PassportNfcExtractionState.Reading(60),
            PassportNfcExtractionState.Failed(failure),
            PassportNfcExtractionState.Reading(90),
        )
            .doOnNext(ProgressConsumer<Unit>(progress))
            .takeUntil(SuccessOrFailurePredicate)
            .toList()
            .blockingGet()

        assertEquals(60, progress.element)
        assertEquals(3, seen.size)
        assertTrue(seen.last() is PassportNfcExtractionState.Failed)
    }
}
