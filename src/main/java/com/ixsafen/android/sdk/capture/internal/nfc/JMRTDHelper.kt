/*
 * Abstracts the JMRTD steps used for NFC reading: opening a PassportService on an Android tag,
 * reading raw files by id, and parsing card access, DG14 and DG15 bytes.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.Tag
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

interface JMRTDHelper {
    fun createPassportService(tag: Tag): PassportService
    fun createDG14File(bytes: ByteArray): DG14File
    fun createDG15File(bytes: ByteArray): DG15File
    fun readBytes(passportService: PassportService, fid: Short): ByteArray
    fun readCardAccessFile(passportService: PassportService): CardAccessFile
}
