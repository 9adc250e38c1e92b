// Part of the server stand-in (stubs/server): the identity-capture API's image analysis. It finds
// the document (or face) in an uploaded JPEG as the region that stands out from the image's border
// colour, and judges the frame from that region's place and shape.
package server

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import kotlin.math.abs

object DocumentAnalyzer {
    /** ID-1 cards are 85.6 x 54 mm. */
    private const val CARD_RATIO = 85.6 / 54.0
    private const val COLOUR_DISTANCE = 60

    class Region(val left: Int, val top: Int, val right: Int, val bottom: Int, val imageWidth: Int, val imageHeight: Int) {
        val width get() = right - left + 1
        val height get() = bottom - top + 1
        val coverage get() = width.toDouble() * height / (imageWidth.toDouble() * imageHeight)
        val ratio get() = maxOf(width, height).toDouble() / minOf(width, height)
        fun touchesEdge(): String? = when {
            left <= 0 -> "Left"
            right >= imageWidth - 1 -> "Right"
            top <= 0 -> "Up"
            bottom >= imageHeight - 1 -> "Down"
            else -> null
        }
    }

    fun decode(jpeg: ByteArray?): BufferedImage? = try {
        jpeg?.let { ImageIO.read(ByteArrayInputStream(it)) }
    } catch (e: Exception) {
        null
    }

    /** The bounding box of the pixels far from the border's mean colour, or null if there are few. */
    fun findRegion(image: BufferedImage): Region? {
        val w = image.width
        val h = image.height
        var r = 0L; var g = 0L; var b = 0L; var n = 0L
        for (x in 0 until w) for (y in intArrayOf(0, h - 1)) { val c = image.getRGB(x, y); r += c shr 16 and 255; g += c shr 8 and 255; b += c and 255; n++ }
        for (y in 0 until h) for (x in intArrayOf(0, w - 1)) { val c = image.getRGB(x, y); r += c shr 16 and 255; g += c shr 8 and 255; b += c and 255; n++ }
        val br = (r / n).toInt(); val bg = (g / n).toInt(); val bb = (b / n).toInt()
        var left = w; var top = h; var right = -1; var bottom = -1; var count = 0
        for (y in 0 until h) for (x in 0 until w) {
            val c = image.getRGB(x, y)
            val d = abs((c shr 16 and 255) - br) + abs((c shr 8 and 255) - bg) + abs((c and 255) - bb)
            if (d > COLOUR_DISTANCE) {
                count++
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        if (count < w * h / 50) return null
        return Region(left, top, right, bottom, w, h)
    }

    /**
     * The document classification answer for one frame: objectLocation [l, t, r, b], idStatus
     * (1 ID card, 3 document page, 0 bad, 2 no document), closeStatus (0 too close), incompleteID (OK or the cut side)
     * and idRotation (1 when the card stands upright).
     */
    fun classifyFrame(jpeg: ByteArray?): org.json.JSONObject {
        val json = org.json.JSONObject()
        val image = decode(jpeg)
        val region = image?.let { findRegion(it) }
        if (region == null) {
            json.put("objectLocation", org.json.JSONArray())
            json.put("idStatus", 2)
            json.put("incompleteID", "NA")
            return json
        }
        json.put("objectLocation", org.json.JSONArray(listOf(region.left, region.top, region.right, region.bottom)))
        val cut = region.touchesEdge()
        val cardLike = abs(region.ratio - CARD_RATIO) < 0.1
        json.put("incompleteID", cut ?: "OK")
        json.put("closeStatus", if (region.coverage > 0.95) 0 else 1)
        // a whole A4/letter page (ratio about 1.41) is a proof-of-address document: status 3
        val pageLike = abs(region.ratio - 1.414) < 0.1
        json.put("idStatus", if (cut != null) 0 else if (cardLike) 1 else if (pageLike) 3 else 0)
        json.put("idRotation", if (region.height > region.width) 1 else 0)
        return json
    }

    /**
     * The issuing country (ISO alpha-3) and kind of document from the machine-readable line (ICAO 9303:
     * document code, a filler or second letter, the issuing state) that a barcode on the document
     * carries; null when there is no such barcode.
     */
    fun readIssuer(image: BufferedImage): Pair<String, String>? {
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val text = try {
            MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))),
                mapOf(DecodeHintType.TRY_HARDER to true)
            ).text
        } catch (e: ReaderException) {
            return null
        }
        val line = Regex("^([A-Z])[A-Z<]([A-Z<]{3})").find(text) ?: return null
        val country = line.groupValues[2].trimEnd('<')
        return country to if (line.groupValues[1] == "P") "Passport" else "ID card"
    }

    /** Front/back classification: a card-shaped document needs both sides, another shape does not. */
    fun classifyDocument(image: BufferedImage?): String {
        val region = image?.let { findRegion(it) } ?: return "UNRECOGNIZED_DOCUMENT"
        return when {
            abs(region.ratio - CARD_RATIO) < 0.1 -> "REQUIRED_BOTH_SIDES"
            abs(region.ratio - 125.0 / 88.0) < 0.1 -> "NOT_REQUIRED_BOTH_SIDES"
            else -> "UNSUPPORTED_DOCUMENT"
        }
    }
}
