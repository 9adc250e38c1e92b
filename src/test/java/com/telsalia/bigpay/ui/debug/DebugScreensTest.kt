/*
 * Opens the debug panel and the automation screen for a user whose session was started with a
 * token, and checks that neither finishes at once. It then reads the navigation events kept by the
 * application component's AppNavigator to confirm that both screens were logged as screen views,
 * in that order.
 */
package com.telsalia.bigpay.ui.debug

import analytics.AppNavigator
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theDebugPanelAndTheAutomationScreenOpenForASignedInUser() {
        // The session is started before either activity is built, so both open for a signed-in
        // user.
        SessionStore(app).start("token-1")
        val panel = Robolectric.buildActivity(DebugPanelActivity::class.java).setup().get()
        val automation = Robolectric.buildActivity(AutomationActivity::class.java).setup().get()
        assertFalse(panel.isFinishing || automation.isFinishing)

        val screens = BigPayApp.component(app).get(AppNavigator::class.java).events
            .filter { it.name == "screen_view" }.map { it.properties["screen"] }
        // takeLast(2) ignores any screen views recorded earlier in the same application.
        assertEquals(listOf("DebugPanelActivity", "AutomationActivity"), screens.takeLast(2))
    }
}
