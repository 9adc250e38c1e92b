/*
 * Turns camera frames into upright bitmaps, crops and shrinks them, and encodes them as JPEG
 * streams. It builds endpoint strings from metadata and maps server replies back onto a
 * SmartDocumentFeatureSessionFrame. applyEvaluation fills the frame's quad, idStatus, tooClose and
 * incompleteID, which updateFrameStatus and isFrameValid then read to accept or reject the frame,
 * writing a numeric idStatus on rejection. The object holds no state of its own: every result
 * lives in the passed frame, JSON or bitmap, and several methods mutate their arguments in place.
 */
package com.prinovo.smartDocument

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Size

import androidx.camera.core.ImageProxy

import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.protocol.Quad
import com.prinovo.smartDocument.processing.CaptureState
import com.prinovo.smartDocument.processing.DocReplayResult
import com.prinovo.smartDocument.detector.Au10Barcode

import java.io.ByteArrayOutputStream
import java.io.InputStream

import kotlin.math.max
import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val RECT_SIDE_RATIO = 0.65f
private const val BITMAP_SIDE_RATIO = 0.65f
/**
 * Fractions of the bitmap's long or short side that the document rectangle may span before
 * updateFrameStatus defers to isFrameValid; on a 1000x600 bitmap they give 650 and 390 pixels.
 */
private const val RECT_RATIO_MIN = 0.65f
private const val RECT_RATIO_MAX = 0.65f
/**
 * 8,000,000 pixels: optimal input sizes above this count as large in isLargeSize.
 */
private const val SMALL_AREA_LIMIT = 16f * 1000f * 500f
/**
 * Limits for the rectangle area after scaling by getAreaRatio; LARGE applies to large input sizes,
 * MEDIUM to all others.
 */
private const val LARGE_AREA_LIMIT = 4000000
private const val MEDIUM_AREA_LIMIT = 3000000

private const val KEY_OBJECT_LOCATION = "objectLocation"
private const val KEY_ID_STATUS = "idStatus"
private const val KEY_CLOSE_STATUS = "closeStatus"
private const val KEY_INCOMPLETE_ID = "incompleteID"
private const val KEY_ID_ROTATION = "idRotation"
private const val KEY_RAW_DATA = "rawData"
private const val KEY_TYPE = "type"
private const val KEY_STATUS = "status"
private const val KEY_ORIENTATION = "orientation"
private const val KEY_POINTS_COORDINATES = "pointsCoordinates"
private const val KEY_BARCODE_DATA_COLLECTION = "barcodeDataCollection"
private const val KEY_IS_ALIVE = "isAlive"
private const val KEY_IS_SCREEN = "isScreen"
private const val KEY_IS_PAPER = "isPaper"
private const val KEY_SCORE = "score"

internal object SmartDocumentUtils {

    /**
     * Appends the classification path to the metadata's "urlApi" value. Null metadata gives null,
     * and a missing key makes get throw JSONException, which is logged and also yields null.
     */
    @JvmStatic
    fun getClassificationUrl(metadata: JSONObject?): String? {
        return try {
            metadata?.let { "${it.get("urlApi")}/sdc/v2/document_classification_mobile" }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
            null
        }
    }

    /**
     * Same pattern as getClassificationUrl, with the replay check path.
     */
    @JvmStatic
    fun getReplayUrl(metadata: JSONObject?): String? {
        return try {
            metadata?.let { "${it.get("urlApi")}/docreplay/v1/check" }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
            null
        }
    }

    /**
     * Takes three quarters of the input height times the width and divides by the rectangle area;
     * e.g. 1920x1080 gives 1,555,200, and an area of 60,000 yields 25.92 > 23, so the document
     * covers too little of the input.
     */
    private fun exceedsAspectLimit(area: Int, w: Float, h: Float) =
        ((w * (h - (h / 4))) / area) > 23


    /**
     * A frame already CAPTURING always moves to FINISH whatever the inputs. Otherwise a bad crop
     * resets to AVAILABLE_0, and with a good crop stability 0 gives AVAILABLE_1, 1 gives
     * CAPTURING, and any other value, negatives included, gives FINISH.
     */
    @JvmStatic
    fun nextCaptureState(
        stability: Int,
        isCropOk: Boolean,
        oldCaptureState: CaptureState
    ): CaptureState {
        return when (oldCaptureState) {
            CaptureState.CAPTURING -> CaptureState.FINISH
            else -> {
                when {
                    isCropOk -> {
                        when (stability) {
                            0 -> CaptureState.AVAILABLE_1
                            1 -> CaptureState.CAPTURING
                            else -> CaptureState.FINISH
                        }
                    }
                    else -> CaptureState.AVAILABLE_0
                }
            }
        }
    }

    /**
     * Mutates and returns the same frame; a null response leaves it untouched and unflagged.
     * Malformed JSON or a missing objectLocation or idStatus throws JSONException to the caller.
     * evaluationJson is already set by then, but setResult is not.
     */
    @JvmStatic
    fun applyEvaluation(
        frame: SmartDocumentFeatureSessionFrame,
        response: String?,
        scaleX: Float,
        scaleY: Float,
        cropRegion: Rect?,
        cropScaleX: Float,
        cropScaleY: Float,
    ): SmartDocumentFeatureSessionFrame {
        return frame.apply {
            val parsedResponse: JSONObject? = if (response != null) JSONObject(response) else null
            if (parsedResponse != null) {
                evaluationJson = parsedResponse

                // Read as left, top, right, bottom in the scaled image that was evaluated; a
                // non-empty array needs four ints, and an empty one keeps the previous quad.
                val array = parsedResponse.getJSONArray(KEY_OBJECT_LOCATION)

                if (array.length() > 0) {
                    val q = Quad()
                    val left = array.getInt(0)
                    val top = array.getInt(1)
                    val right = array.getInt(2)
                    val bottom = array.getInt(3)

                    val cropRectLeft: Float
                    val cropRectTop: Float

                    (cropRegion ?: Rect(0, 0, bitmap.width, bitmap.height)).apply {
                        cropRectLeft = (this.left / cropScaleX).toInt().toFloat()
                        cropRectTop = (this.top / cropScaleY).toInt().toFloat()
                    }

                    // Builds an axis-aligned quad from the box corners in bitmap coordinates.
                    q.setTopLeft(PointF(cropRectLeft + left / scaleX, cropRectTop + top / scaleY))
                    q.setTopRight(PointF(cropRectLeft + right / scaleX, cropRectTop + top / scaleY))
                    q.setBottomRight(PointF(cropRectLeft + right / scaleX, cropRectTop + bottom / scaleY))
                    q.setBottomLeft(PointF(cropRectLeft + left / scaleX, cropRectTop + bottom / scaleY))

                    quad = q
                }
                idStatus = parsedResponse.getInt(KEY_ID_STATUS)

                // The qualifier makes this call resolve to this object's isVertical rather than to
                // any frame member of that name visible inside apply.
                setVertical(this@SmartDocumentUtils.isVertical(parsedResponse))

                // isFrameValid treats 0 as too close.
                tooClose = parsedResponse.optInt(KEY_CLOSE_STATUS, 1) // 1-id size is OK

                // A missing key keeps the frame's current value.
                incompleteID = parsedResponse.optString(KEY_INCOMPLETE_ID, incompleteID)

                setResult(true)
            }
        }
    }

    /**
     * Strict comparisons mean rectangles that only touch give null; (0,0,10,10) and (10,0,20,10)
     * yield left = right = 10.
     */
    fun intersect(rect1: Rect, rect2: Rect): Rect? {
        val intersectLeft = max(rect1.left, rect2.left)
        val intersectRight = min(rect1.right, rect2.right)
        val intersectTop = max(rect1.top, rect2.top)
        val intersectBottom = min(rect1.bottom, rect2.bottom)

        return if (intersectLeft < intersectRight && intersectTop < intersectBottom) {
            Rect(intersectLeft, intersectTop, intersectRight, intersectBottom)
        } else {
            null
        }
    }

    /**
     * Rotation 1 or 3 counts as vertical; 0, 2 or a missing key counts as horizontal.
     */
    fun isVertical(data: JSONObject) =
        data.optInt(KEY_ID_ROTATION, 0) == 1 || data.optInt(KEY_ID_ROTATION) == 3

    /**
     * The whole bitmap is compressed at quality 90 into memory, so the stream reads a byte copy
     * unaffected by later bitmap changes.
     */
    @JvmStatic
    fun toJpegStream(bitmap: Bitmap): InputStream {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return byteArray.inputStream()
    }

    /**
     * Returns whether the frame is acceptable. On rejection it may write idStatus: 10 for too
     * small or far, 11 for too close, 12 for outside the frame or an error, and 2 when the quad is
     * missing in isFrameValid.
     */
    @JvmStatic
    fun updateFrameStatus(
        frame: SmartDocumentFeatureSessionFrame,
        optimalInputSize: Size?,
        isForceCropEnabled: Boolean
    ): Boolean {

        // With forced cropping, every cut state except OK and NA, including too far and too close,
        // is rewritten to OK, so only the size checks below apply.
        if (isForceCropEnabled && frame.incompleteID != ImageCutOptions.IMAGE_CUT_OK.cutState && isForceCropEnabled &&
            frame.incompleteID != ImageCutOptions.IMAGE_CUT_NA.cutState
        ) frame.incompleteID = ImageCutOptions.IMAGE_CUT_OK.cutState

        // A server status of 2 rejects at once, before any geometry checks.
        if (frame.idStatus == 2) return false

        return if (frame.incompleteID.equals(ImageCutOptions.IMAGE_CUT_OK.cutState)) {

            // A missing quad returns false here without touching idStatus.
            frame.quad?.let {
                val r = frame.bitmap


                // k converts bitmap pixels to optimal-input pixels; a 960x540 bitmap with a
                // 1920x1080 input gives k = 4, so a 500x300 rectangle counts as 600,000.
                val k = getAreaRatio(
                    r,
                    optimalInputSize
                )

                val rect = it.rect

                val s = (rect.width() * rect.height() * k).toInt()

                // 1920x1080 is 2,073,600 pixels, not large, so the 3,000,000 limit applies; larger
                // documents are judged by isFrameValid.
                if (s > if (isLargeSize(optimalInputSize!!)) LARGE_AREA_LIMIT else MEDIUM_AREA_LIMIT) {
                    return isFrameValid(frame)
                }

                // A rectangle shaped like the bitmap is compared long side to long side; otherwise
                // exceedsShortSide swaps the sides. E.g. a 700x300 rectangle on a 1000x600 bitmap
                // exceeds 650 and goes to isFrameValid.
                if (hasMatchingOrientation(r, rect)) {
                    if (exceedsLongSide(
                            rect,
                            r,
                            RECT_RATIO_MAX
                        )
                    ) return isFrameValid(frame)
                } else if (exceedsShortSide(rect, r, RECT_RATIO_MIN)) return isFrameValid(
                    frame
                )

                // This check uses the unscaled rectangle area against the optimal input
                // dimensions.
                if (!isForceCropEnabled) {
                    if (exceedsAspectLimit(
                            rect.width() * rect.height(),
                            optimalInputSize.width.toFloat(),
                            optimalInputSize.height.toFloat()
                        )
                    ) {
                        frame.apply { idStatus = 10 }
                        return false
                    }
                }
                // A document that passes every size check is accepted without consulting the
                // server idStatus.
                true
            } ?: false

        } else when (frame.incompleteID) {
            // Server-reported distance problems map to the same codes isFrameValid uses.
            ImageCutOptions.IMAGE_TOO_FAR.cutState -> {
                frame.idStatus = 10
                false
            }
            ImageCutOptions.IMAGE_TOO_CLOSE.cutState -> {
                frame.idStatus = 11
                false
            }
            // Cut edges and NA are judged by isFrameValid, and any exception becomes status 12.
            // Unknown incompleteID values fall to the else branch and return false, leaving
            // idStatus unchanged.
            ImageCutOptions.IMAGE_CUT_TOP.cutState,
            ImageCutOptions.IMAGE_CUT_BOTTOM.cutState,
            ImageCutOptions.IMAGE_CUT_LEFT.cutState,
            ImageCutOptions.IMAGE_CUT_RIGHT.cutState,
            ImageCutOptions.IMAGE_CUT_NA.cutState,
            -> {
                try {
                    isFrameValid(frame)
                } catch (ex: Exception) {
                    frame.apply { idStatus = 12 }
                    false
                }
            }

            else -> false
        }
    }

    private fun isImageCut(frame: SmartDocumentFeatureSessionFrame) =
        !frame.incompleteID.equals(ImageCutOptions.IMAGE_CUT_OK.cutState)

    /**
     * Checks run in order and the first failure sets the code, so tooClose 0 wins over a missing
     * quad. Passing frames are valid only when the server idStatus is 1.
     */
    private fun isFrameValid(frame: SmartDocumentFeatureSessionFrame) = when {
        frame.tooClose == 0 -> {
            frame.idStatus = 11
            false
        }
        frame.quad == null -> {
            frame.idStatus = 2
            false
        }
        frame.quad?.isWithinTheFrame(frame.bitmap.width, frame.bitmap.height) == false -> {
            frame.idStatus = 12
            false
        }
        else -> frame.idStatus == 1
    }

    /**
     * Divides the box by the trim ratio to map it back to bitmap pixels; e.g. a 2000x1500 bitmap
     * trimmed to 750 gives ratio 0.5, so left 100 becomes 200.0. It mutates and returns the passed
     * metadata, and null gives a new empty object. Non-Int entries throw ClassCastException, which
     * is logged and leaves the metadata unchanged.
     */
    fun scaleObjectLocation(
        metadata: JSONObject?,
        bitmap: Bitmap,
        trimmedImageEdgeCropLength: Int
    ): JSONObject {

        if (metadata === null) return JSONObject()

        val ratio = trimmedImageEdgeCropLength.toFloat() / min(bitmap.width, bitmap.height)
        try {
            val objectLocation = metadata.getJSONArray(KEY_OBJECT_LOCATION)
            if (objectLocation.length() > 0) {
                val left = objectLocation[0] as Int
                val top = objectLocation[1] as Int
                val right = objectLocation[2] as Int
                val bottom = objectLocation[3] as Int

                val updated = JSONArray()

                updated.put(left / ratio)
                updated.put(top / ratio)
                updated.put(right / ratio)
                updated.put(bottom / ratio)

                metadata.apply {
                    remove(KEY_OBJECT_LOCATION)
                    put(KEY_OBJECT_LOCATION, updated)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }

        return metadata
    }


    /**
     * True when either the rectangle's long side passes the ratio of the bitmap's long side or its
     * short side passes the ratio of the bitmap's short side.
     */
    private fun exceedsLongSide(objectRect: Rect, bitmap: Bitmap, ratio: Float) =
        (max(objectRect.width(), objectRect.height()) > max(
            bitmap.height,
            bitmap.width
        ) * ratio)
                || (min(objectRect.width(),
            objectRect.height()) > min(bitmap.height, bitmap.width) * ratio)

    /**
     * Packs the full Y plane, then interleaved V,U pairs at half resolution, honouring row and
     * pixel strides so row padding is skipped. Absolute gets leave buffer positions unchanged. For
     * 640x480 this is 307,200 Y bytes plus 153,600 chroma bytes, or 460,800 in total.
     */
    private fun convertToYuv(image: Image): YuvImage {

        if (image.format != ImageFormat.YUV_420_888) throw IllegalArgumentException("Invalid image format")

        val width = image.width
        val height = image.height

        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]

        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer

        val data = ByteArray((width * height * 1.5f).toInt())
        var position = 0

        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride
        for (i in 0 until height) {
            for (j in 0 until width) {
                data[position++] = yBuffer.get(i * yRowStride + j * yPixelStride)
            }
        }

        val uvRowStride = uPlane.rowStride
        val uvPixelStride = uPlane.pixelStride
        val halfWidth = width / 2
        val halfHeight = height / 2

        // NV21 stores chroma as interleaved V/U pairs
        for (i in 0 until halfHeight) {
            for (j in 0 until halfWidth) {
                // V is read at the offset computed from the U plane's strides.
                val uvPixelPosition = i * uvRowStride + j * uvPixelStride
                data[position++] = vBuffer.get(uvPixelPosition)
                data[position++] = uBuffer.get(uvPixelPosition)
            }
        }

        return YuvImage(data, ImageFormat.NV21, width, height, null)
    }

    /**
     * True only when both are landscape or both are portrait; a square rectangle or bitmap always
     * gives false.
     */
    @JvmStatic
    fun hasMatchingOrientation(
        bitmap: Bitmap,
        rect: Rect
    ) = rect.width() > rect.height() && bitmap.width > bitmap.height
            || rect.width() < rect.height() && bitmap.width < bitmap.height

    /**
     * Optimal input area over bitmap area, or 1 when no size is given.
     */
    @JvmStatic
    fun getAreaRatio(
        bitmap: Bitmap,
        optimalInputSize: Size?
    ) = optimalInputSize?.run { (width * height) / (bitmap.width * bitmap.height).toFloat() }
        ?: 1f

    /**
     * 3840x2160 gives 8,294,400 pixels, so it counts as large.
     */
    @JvmStatic
    fun isLargeSize(optimalInputSize: Size) =
        optimalInputSize.width * optimalInputSize.height > SMALL_AREA_LIMIT

    /**
     * Compares the rectangle's long side with the bitmap's short side, or its short side with the
     * bitmap's long side. It is used when the rectangle lies rotated against the bitmap.
     */
    private fun exceedsShortSide(
        objectRect: Rect,
        bitmap: Bitmap,
        ratio: Float
    ): Boolean {
        return (max(objectRect.width(),
            objectRect.height()) > min(bitmap.height, bitmap.width) * ratio)
                || (min(objectRect.width(),
            objectRect.height()) > max(bitmap.height, bitmap.width) * ratio)
    }

    /**
     * Null proxies and proxies without a backing Image give null, and non-YUV formats throw. The
     * frame goes through NV21 and a quality-100 JPEG before decoding. The proxy is not closed
     * here.
     */
    @JvmStatic
    @SuppressLint("UnsafeOptInUsageError")
    fun imageProxyToBitmap(image: ImageProxy?): Bitmap? {
        image ?: return null
        image.image ?: return null
        if (image.format != ImageFormat.YUV_420_888) throw IllegalArgumentException("Invalid image format")
        val yuvImage: YuvImage = convertToYuv(image.image!!)
        val out = ByteArrayOutputStream()
        val width = image.width
        val height = image.height
        val rect = Rect(0, 0, width, height)
        yuvImage.compressToJpeg(rect, 100, out)
        val imageBytes = out.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val matrix = Matrix()
        matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
        // Rotating by 90 or 270 degrees swaps width and height, making the result upright.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * A null or empty list gives null. Each barcode records its raw bytes, its type, a fixed
     * status of 1, orientation 0 when the box is wider than tall (1 otherwise, squares included)
     * and an empty point list.
     */
    @JvmStatic
    fun barcodesToJson(barcodeArray: ArrayList<Au10Barcode>?): JSONObject? = barcodeArray?.takeIf {
        it.size != 0
    }?.run {
        val json = JSONObject()
        val collection = JSONArray()
        forEach {
            collection.put(JSONObject().apply {
                put(KEY_RAW_DATA, JSONArray(it.rawBytes))
                put(KEY_TYPE, it.type)
                put(KEY_STATUS, 1)
                put(KEY_ORIENTATION,
                    if (it.boundingBox.width() > it.boundingBox.height()) 0 else 1)
                put(KEY_POINTS_COORDINATES, JSONArray())
            })
        }
        json.put(KEY_BARCODE_DATA_COLLECTION, collection)
    }

    /**
     * A null result yields alive, not screen, not paper and score -1.0, while unparsable JSON
     * yields score 0.0 instead.
     */
    @JvmStatic
    fun parseDetectionResult(result: String?): DocReplayResult {
        return try {
            val json = result?.let { JSONObject(it) }
            DocReplayResult(
                json?.optBoolean(KEY_IS_ALIVE, true) ?: true,
                json?.optBoolean(KEY_IS_SCREEN, false) ?: false,
                json?.optBoolean(KEY_IS_PAPER, false) ?: false,
                json?.optDouble(KEY_SCORE, -1.0) ?: -1.0
            )
        } catch (e: JSONException) {
            e.printStackTrace()

            // In case of error, default to assuming the document is live
            DocReplayResult(true, false, false, 0.0)
        }
    }

    /**
     * The box is in scaled coordinates and is divided by the scales to get bitmap pixels; an
     * out-of-range box makes createBitmap throw. The shrink ratio uses the source bitmap's short
     * side, not the crop's: a 2000x1500 bitmap trimmed to 750 turns an 800x600 crop into 400x300.
     * When the trim length is at least the short side, the crop is returned unscaled.
     */
    @JvmStatic
    fun cropAndScale(
        bitmap: Bitmap?, disableCrop: Boolean, box: Rect?, scaleX: Float, scaleY: Float,
        trimmedImageEdgeCropLength: Int
    ): Bitmap? {
        if (bitmap == null) return null

        var x: Int
        var y: Int
        var width = bitmap.width
        var height = bitmap.height
        if (disableCrop || box == null) {
            x = 0
            y = 0
        } else {
            x = (box.left / scaleX).toInt()
            y = (box.top / scaleY).toInt()
            width = ((box.right - box.left) / scaleX).toInt()
            height = ((box.bottom - box.top) / scaleY).toInt()
        }

        val crop = Bitmap.createBitmap(bitmap, x, y, width, height)
        return if (trimmedImageEdgeCropLength < min(bitmap.width, bitmap.height)) {
            val ratio = trimmedImageEdgeCropLength.toFloat() / min(bitmap.width, bitmap.height)
            val widthTrim = (crop.width * ratio).toInt()
            val heightTrim = (crop.height * ratio).toInt()
            Bitmap.createScaledBitmap(crop, widthTrim, heightTrim, true)
        } else {
            crop
        }
    }

}
