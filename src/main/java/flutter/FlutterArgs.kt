package flutter

import flutterscreens.FlutterScreen

/**
 * A screen of the Flutter app opened from a native flow: by default its home route, where a user
 * lands once unlocked; [path] names another screen. [imageData] (an image a verification flow
 * captured), [title] (the title a document screen shows) and [entryPoint] (where a bills flow was
 * opened from) are handed to the Dart side with the screen's arguments.
 */
class FlutterArgs(
    val path: String = "/",
    private val imageData: ByteArray? = null,
    val title: String? = null,
    val entryPoint: com.telsalia.bigpay.util.analytics.BillSource? = null,
) : FlutterScreen {

    /** The verification screen that shows the captured image [imageData]. */
    constructor(imageData: ByteArray) : this(IMAGE_ROUTE, imageData)

    override fun route(): String = path

    override fun arguments(): Map<String, Any?> =
        listOfNotNull(imageData?.let { "imageData" to it }, title?.let { "title" to it }, entryPoint?.let { "entryPoint" to it.value }).toMap()

    companion object {
        const val IMAGE_ROUTE = "/verification/image"
    }
}
