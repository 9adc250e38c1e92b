/*
 * Tests finding a friend over Nearby messages. Location permission and a profile named Farid are
 * set first, then the screen is built from the intent its start helper produced. A second messages
 * client publishes the friend's contact as Gson JSON and records messages that mention Farid.
 * Enabling Nearby lists the friend, and tapping the row starts P2PActivity with that FriendItem.
 * Destroying the screen must withdraw the user's own published contact.
 */
package com.telsalia.bigpay.ui.main.nearby

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.ProfileManager
import bo.FriendItem
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.gson.Gson
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import java.time.Duration
import org.junit.After
import profile.ProfileData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
class FindFriendsNearbyActivityTest {
    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun aFriendWhosePhoneIsNearbyIsListedAndPickingThemOpensThePaymentToThem() {
        // The permission is granted before the screen is built; the enable button is still shown
        // until the user taps it.
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signedIn.get(ProfileManager::class.java).setProfileData(ProfileData(userId = 7L, preferredName = "Farid"))
        // launchedFrom runs the start helper, and the first element of its result is the intent
        // handed to buildActivity.
        val controller = Robolectric.buildActivity(FindFriendsNearbyActivity::class.java,
            launchedFrom { FindFriendsNearbyActivity.start(it) }.first).setup()
        val screen = controller.get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnEnableNearby).visibility)
        // Another phone nearby has the screen open and publishes its owner's contact.
        val friend = FriendItem("+60123456789", "Aminah", 42L)
        val friendsPhone = Nearby.getMessagesClient(signedIn.app)
        // The contact is serialised with Gson to bytes, which the screen must parse back into a
        // FriendItem to list it.
        friendsPhone.publish(Message(Gson().toJson(friend).toByteArray()))
        val heardByFriend = ArrayList<String>()
        // Only messages containing "Farid", meaning the user's own contact, are recorded, in the
        // order they were found and lost.
        friendsPhone.subscribe(object : MessageListener() {
            override fun onFound(message: Message) { if ("Farid" in String(message.content)) heardByFriend += "found" }
            override fun onLost(message: Message) { if ("Farid" in String(message.content)) heardByFriend += "lost" }
        })

        screen.findViewById<View>(R.id.btnEnableNearby).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.rvFriends)
        // Publishing and subscribing are asynchronous, so the test waits for exactly one row.
        awaitMain { list.childCount == 1 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.resultLayout).visibility)
        assertEquals("Aminah", (list.getChildAt(0) as TextView).text.toString())

        // Earlier starts are cleared so the next started activity read is the payment.
        shadowOf(screen).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        // The main looper is advanced one second, so work posted with a delay up to that long runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val payment = shadowOf(screen).nextStartedActivity
        assertEquals(P2PActivity::class.java.name, payment.component!!.className)
        // The extra "friend" must equal the published FriendItem field for field.
        assertEquals(friend, payment.getSerializableExtra("friend"))

        // The screen closed, the user's contact is no longer published to the friend's phone.
        controller.pause().stop().destroy()
        // The test idles after destroy so the lost callback is delivered. The exact list proves
        // one find and one loss.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("found", "lost"), heardByFriend)
    }
}
