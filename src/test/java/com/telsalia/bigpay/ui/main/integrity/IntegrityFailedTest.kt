/*
 * Tests the two integrity-failure screens. PlayIntegrityFailedActivity.start launches the screen
 * with CLEAR_TASK. Once set up, the screen starts GenericInformActivity for a result, passing a
 * GenericInformModel under "key_configuration". An OK result opens the messaging screen and
 * finishes, while a cancelled result only finishes. The SafetyNet screen picks its description and
 * secondary layout from Build.MANUFACTURER.
 */
package com.telsalia.bigpay.ui.main.integrity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import inform.GenericInformModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import android.os.Build
import support.ZendeskManager

@RunWith(RobolectricTestRunner::class)
class IntegrityFailedTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun playIntegrityFailureOpensTheInformScreenAndItsButtonOpensTheChat() {
        PlayIntegrityFailedActivity.start(app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayIntegrityFailedActivity::class.java.name, started.component!!.className)
        // The flag is tested by masking, so other flags on the intent do not matter.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The intent recorded on the application is replayed into a built activity, so the screen
        // sees the same extras that start() put on it.
        val controller = Robolectric.buildActivity(PlayIntegrityFailedActivity::class.java, started).setup()
        val activity = controller.get()
        val inform = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GenericInformActivity::class.java.name, inform.intent.component!!.className)
        val model = inform.intent.getSerializableExtra("key_configuration") as GenericInformModel
        assertEquals(app.getString(R.string.integrity_fail_title), model.title)
        assertEquals(app.getString(R.string.integrity_fail_description), model.content)
        assertEquals(R.layout.play_integrity_content, model.secondaryContentLayout)

        // The inform screen answers OK (its "Chat with us" button): the chat opens and this screen ends.
        shadowOf(activity).receiveResult(inform.intent, Activity.RESULT_OK, null)
        // A RESULT_OK answer from the inform screen routes to the messaging screen through the
        // application.
        assertEquals(ZendeskManager.MESSAGING_SCREEN, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun safetyNetFailureOnHuaweiShowsItsOwnTextAndCancelClosesWithoutChat() {
        // MANUFACTURER is set before the activity is built, because the model's text is chosen
        // when the screen sets up.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "HUAWEI")
        val activity = Robolectric.buildActivity(SafetyNetFailedActivity::class.java).setup().get()
        val inform = shadowOf(activity).nextStartedActivityForResult
        val model = inform.intent.getSerializableExtra("key_configuration") as GenericInformModel
        assertEquals(app.getString(R.string.integrity_fail_description_huawei), model.content)
        // The Huawei variant carries no secondary layout, unlike the Play Integrity one.
        assertEquals(null, model.secondaryContentLayout)

        shadowOf(activity).receiveResult(inform.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        // generateSequence stops at the first null, so this drains every activity the application
        // started into a list.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(ZendeskManager.MESSAGING_SCREEN !in opened)
    }

    @Test
    fun informScreenShowsTheIntegrityContentLayout() {
        // With a non-Huawei manufacturer, the model includes the layout that holds
        // integrityFailHint.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Google")
        val activity = Robolectric.buildActivity(SafetyNetFailedActivity::class.java).setup().get()
        val inform = shadowOf(activity).nextStartedActivityForResult
        // A session is started before the inform screen is built from the captured intent.
        api.SessionStore(app).start("t")
        val screen = Robolectric.buildActivity(GenericInformActivity::class.java, inform.intent).setup().get()
        assertEquals(app.getString(R.string.integrity_fail_hint),
            screen.findViewById<TextView>(R.id.integrityFailHint).text.toString())
    }
}
