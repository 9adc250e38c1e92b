// Part of the server stand-in (stubs/server): the identity-capture API's face checks. It judges an
// uploaded face picture (the crop the SDK sends) from its pixels: the liveness check wants skin and
// open eyes (dark marks in the upper half of the face), the helmet check a head cover of a strong,
// non-skin colour over the top of the picture.
package server

import java.awt.image.BufferedImage
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

object FaceAnalyzer {
    /** Share of skin-coloured pixels below which the picture shows too little face. */
    const val MIN_SKIN_SHARE = 0.3
    /** Share of dark pixels in the face's upper half that counts as open eyes. */
    const val MIN_EYE_SHARE = 0.01
    /** Share of helmet-coloured pixels in the top third that counts as a helmet. */
    const val MIN_HELMET_SHARE = 0.5

    private fun rgb(p: Int) = Triple((p shr 16) and 0xFF, (p shr 8) and 0xFF, p and 0xFF)

    fun isSkin(p: Int): Boolean {
        val (r, g, b) = rgb(p)
        return r > 150 && g in 100..220 && b in 70..190 && r > g && g > b && r - b > 40
    }

    fun isDark(p: Int): Boolean {
        val (r, g, b) = rgb(p)
        return r < 60 && g < 60 && b < 60
    }

    /** Strong colour that is not skin: what a helmet's shell looks like. */
    fun isHelmetColour(p: Int): Boolean {
        val (r, g, b) = rgb(p)
        val hi = max(r, max(g, b))
        val lo = min(r, min(g, b))
        return hi > 90 && (hi - lo) * 100 > hi * 55 && !isSkin(p)
    }

    private fun share(image: BufferedImage, top: Int, bottom: Int, test: (Int) -> Boolean): Double {
        var hits = 0L
        var all = 0L
        for (y in top until bottom) for (x in 0 until image.width) {
            all++
            if (test(image.getRGB(x, y))) hits++
        }
        return if (all == 0L) 0.0 else hits.toDouble() / all
    }

    /**
     * The liveness verdict: quality is the picture's skin share (scaled so that 60% skin is full
     * quality), live when there is enough skin and open eyes; probability and score follow from
     * both.
     */
    fun liveness(image: BufferedImage): JSONObject {
        val skin = share(image, 0, image.height) { isSkin(it) }
        val eyes = share(image, 0, image.height / 2) { isDark(it) }
        val quality = min(1.0, skin / 0.6)
        val eyesOpen = eyes >= MIN_EYE_SHARE
        val live = skin >= MIN_SKIN_SHARE && eyesOpen
        val probability = if (eyesOpen) 0.5 + quality / 2 else quality / 4
        return JSONObject()
            .put("isLive", live)
            .put("quality", quality)
            .put("probability", probability)
            .put("score", quality * probability)
    }

    /** The helmet verdict: scores (0..100) from the share of helmet colour over the top third. */
    fun helmet(image: BufferedImage): JSONObject {
        val helmet = share(image, 0, max(1, image.height / 3)) { isHelmetColour(it) }
        val helmetScore = (helmet * 100).roundToLong()
        return JSONObject()
            .put("isHelmet", helmet >= MIN_HELMET_SHARE)
            .put("helmetScore", helmetScore)
            .put("hatScore", 0L)
            .put("noneScore", 100L - helmetScore)
    }
}
