// Stands in for ML Kit's BarcodeScanning (obfuscated as `qu`): hands out a scanner; this one decodes
// with ZXing instead of Google's on-device model.
package caldebex.module.contact.private_

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer

object qu {
    /** ML Kit's FORMAT_* bits and the ZXing formats they name. */
    private val FORMATS = mapOf(
        16 to BarcodeFormat.DATA_MATRIX,
        256 to BarcodeFormat.QR_CODE,
        2048 to BarcodeFormat.PDF_417,
        4096 to BarcodeFormat.AZTEC,
    )

    @JvmStatic
    fun a(options: ou): Scanner {
        val formats = FORMATS.filterKeys { options.formats and it != 0 }.values
        require(formats.isNotEmpty()) { "No supported barcode format in ${options.formats}" }
        return Scanner(formats.toList())
    }

    class Scanner internal constructor(private val formats: List<BarcodeFormat>) {
        /**
         * Decodes [image] at once. No barcode is a success with an empty list, as with ML Kit; a
         * decoding failure of another kind goes to the failure listener.
         */
        fun e(image: LuminanceSource): Result<List<gu>> {
            val reader = MultiFormatReader().apply {
                setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true))
            }
            return try {
                val decoded = reader.decodeWithState(BinaryBitmap(HybridBinarizer(image)))
                Result(listOf(gu(gu.Format(decoded.barcodeFormat.name), decoded.text)), null)
            } catch (e: NotFoundException) {
                Result(emptyList(), null)
            } catch (e: Exception) {
                Result(null, e)
            }
        }
    }

    /** The scanner's answer, handed to the success or the failure listener. */
    class Result<T> internal constructor(private val value: T?, private val error: Exception?) {
        fun f(onSuccess: (T) -> Unit): Result<T> = apply { if (error == null) onSuccess(value as T) }

        fun d(onFailure: (Exception) -> Unit): Result<T> = apply { error?.let(onFailure) }
    }
}
