/*
 * Implements JMRTDHelper with JMRTD and SCUBA objects. createPassportService sets the IsoDep
 * timeout and wraps the tag in a CardService, then in a PassportService. It can also attach a
 * listener that sends hex APDU traces to the logger. The read methods pull whole files from that
 * service through block-sized input streams, and the create methods parse bytes that were already
 * read into DG14 or DG15 objects.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.Tag
import android.nfc.tech.IsoDep
import net.sf.scuba.smartcards.APDUEvent
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.util.Hex
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

internal class JMRTDHelperImpl(
    private val nfcScanTagTimeout: Int,
    private val logger: (message: String) -> Unit,
    private val enableAdpuLogs: Boolean
) : JMRTDHelper {
    private fun logApduEvent(event: APDUEvent) {
        // Only events of type ISODep are logged, and each entry shows the command and response
        // APDUs as hex strings.
        if (event.type == "ISODep") {
            logger("APDU:\nCommand:${Hex.toHexString(event.commandAPDU.bytes)}\nResponse:${Hex.toHexString(event.responseAPDU.bytes)}")
        }
    }

    override fun createDG14File(bytes: ByteArray) = DG14File(bytes.inputStream())
    override fun createDG15File(bytes: ByteArray) = DG15File(bytes.inputStream())

    /**
     * The timeout is set on IsoDep before CardService wraps it, so every later exchange through
     * the PassportService uses it.
     */
    override fun createPassportService(tag: Tag) = IsoDep.get(tag)
        .apply { timeout = nfcScanTagTimeout }
        .let { isoDep -> CardService.getInstance(isoDep) }
        .let { cardService ->
            PassportService(
                cardService,
                PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                PassportService.DEFAULT_MAX_BLOCKSIZE,
                false,
                false
            )
        }
        .apply {
            if (enableAdpuLogs) {
                addAPDUListener { logApduEvent(it) }
            }
        }

    override fun readBytes(passportService: PassportService, fid: Short): ByteArray =
        passportService
            .getInputStream(fid, PassportService.DEFAULT_MAX_BLOCKSIZE)
            .readBytes()

    override fun readCardAccessFile(passportService: PassportService) =
        passportService
            .getInputStream(PassportService.EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE)
            .let { cardAccessIs ->
                CardAccessFile(cardAccessIs)
            }
}
