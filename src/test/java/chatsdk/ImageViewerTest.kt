/*
 * Builds an ImageViewerActivity intent with ImageViewerIntentBuilder and starts the activity from
 * it under Robolectric. The first test writes a real PNG to the cache directory, checks every
 * extra the builder sets, then finds the viewer's status text and image by view tag. The second
 * test gives no URI and no conversation id, and expects the viewer's "no image" text.
 */
package chatsdk

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import app.conversation.render.ImageViewerIntentBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun imageViewerOpensOnTheImageTheBuilderNames() {
        val file = File(app.cacheDir, "receipt.png")
        // A real 4×4 PNG is written so the viewer has an image it can decode into a drawable.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = ImageViewerIntentBuilder(app, "int1", "conv-1")
            .setUri(Uri.fromFile(file).toString())
            .setPrivateAttachment(true)
            .intent
        assertEquals(ImageViewerActivity::class.java.name, intent.component!!.className)
        assertEquals("int1", intent.getStringExtra("INTENT_CREDENTIALS"))
        assertEquals("conv-1", intent.getStringExtra("ConversationFragment.ARG_CONVERSATION_ID"))
        assertEquals(true, intent.getBooleanExtra("INTENT_PRIVATE_ATTACHMENT_FLAG", false))

        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        // With an image, the status text shows the file name.
        assertEquals("receipt.png", viewer.window.decorView.findViewWithTag<TextView>("image_viewer_status").text.toString())
        assertNotNull(viewer.window.decorView.findViewWithTag<ImageView>("image_viewer_image").drawable)
    }

    @Test
    fun aViewerWithoutImageSaysSo() {
        // A null conversation id leaves that extra out of the intent entirely.
        val intent = ImageViewerIntentBuilder(app, "int1", null).intent
        assertNull(intent.getStringExtra("ConversationFragment.ARG_CONVERSATION_ID"))
        // The activity is started from a copy of the built intent.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, Intent(intent)).setup().get()
        assertEquals("No image to show", viewer.window.decorView.findViewWithTag<TextView>("image_viewer_status").text.toString())
    }
}
