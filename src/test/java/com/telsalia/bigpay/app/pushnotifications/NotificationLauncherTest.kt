/*
 * Follows a payment push from FCMMessagingService to the notification it posts, then starts
 * NotificationLauncherActivity with that notification's tap intent over a faked list of app tasks.
 * The tapped helper sets what the launcher sees as the task's base: the launcher itself, the
 * running home screen, or no task at all. Depending on that base, the launcher either starts
 * IntroActivity or only finishes, leaving the screen underneath on top. SignedIn supplies the app,
 * its component and a fake server, and it is closed after each test.
 */
package com.telsalia.bigpay.app.pushnotifications

import account.AccountManager
import account.Profile
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import com.google.firebase.messaging.RemoteMessage
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import model.ProfileStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import support.SignedIn

/** A payment push tapped: its notification opens NotificationLauncherActivity, which opens the app as the task needs. */
@RunWith(RobolectricTestRunner::class)
class NotificationLauncherTest {
    private val signedIn = SignedIn()
    private val app = signedIn.app

    @After
    fun close() = signedIn.close()

    /** The launcher screen opened by a payment push's tap, on a task whose first screen is [taskBase] (none: no task listed). */
    private fun tapped(taskBase: Class<out Activity>?): Activity {
        // The push's userId must match this profile's id 42, or nothing is posted and single()
        // fails.
        signedIn.get(AccountManager::class.java).setProfile(Profile("42", ProfileStatus.ACTIVE))
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage("bigpay", mapOf("type" to "P2P_DEST", "userId" to "42", "currency" to "myr", "amount" to "10", "destinationName" to "Ali")))
        // single() fails the test unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            // The top of the task is the launcher being opened, and only the base varies between
            // tests.
            topActivity = tap.component
            baseActivity = taskBase?.let { ComponentName(app, it) }
        })
        // With no taskBase the task list is empty, rather than holding a task with a null base.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOfNotNull(task.takeIf { taskBase != null }))
        return Robolectric.buildActivity(NotificationLauncherActivity::class.java, tap).setup().get()
    }

    @Test
    fun aPushTappedWhileTheAppIsClosedOpensTheAppFromItsLauncher() {
        val launcher = tapped(NotificationLauncherActivity::class.java)
        assertEquals(IntroActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPushTappedOverTheRunningAppReturnsToTheScreenUnderneath() {
        val launcher = tapped(ActiveCardMainActivity::class.java)
        // Finishing without starting anything hands control back to the activity below, the home
        // screen at the task's base.
        assertTrue(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun aPushTappedWithNoTaskListedOpensTheAppFromItsLauncher() {
        val launcher = tapped(null)
        assertEquals(IntroActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewPushTokenReachesTheServerForTheSignedInUser() {
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        // The token upload finishes asynchronously, so the test waits until the fake server holds
        // this token for user-1, the fixture's signed-in user.
        signedIn.awaitMain { signedIn.server.state.pushTokens["user-1"] == "fcm-token-1" }
    }
}
