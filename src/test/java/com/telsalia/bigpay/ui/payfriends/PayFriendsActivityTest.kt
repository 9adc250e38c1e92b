/*
 * Checks the friend picker under Robolectric. Each test launches PayFriendsActivity through its
 * start helper from a plain host activity, then builds the activity from the intent that host
 * recorded. Friends are seeded in the fake server's state before launch, so the list filled from
 * it can be searched and tapped. The chosen friend, or a number typed via AddNumberActivity,
 * leaves as a FriendItem extra on the intent for P2PActivity.
 */
package com.telsalia.bigpay.ui.payfriends

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import bo.FriendItem
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 3: picking whom to pay: a friend from the server's list (narrowed by search), or a number typed in. */
@RunWith(RobolectricTestRunner::class)
class PayFriendsActivityTest {

    private val signedIn = SignedIn()
    /**
     * Kept as a field, so JUnit's fresh instance per test gives every test its own host, and
     * started intents from different tests do not mix.
     */
    private val home = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun close() = signedIn.close()

    private fun friendsScreen(): PayFriendsActivity {
        PayFriendsActivity.start(home)
        return Robolectric.buildActivity(PayFriendsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun aFriendFoundBySearchOpensTheMoneyTransferToThem() {
        val friends = signedIn.server.state.friends
        val me = friends.personOf("user-1", "Ana")
        val bob = friends.personOf("user-2", "Bob").also { friends.befriend(me, it) }
        friends.befriend(me, friends.personOf("user-3", "Cat"))
        val screen = friendsScreen()
        val list = screen.findViewById<ListView>(R.id.friendsList)
        // Two rows, Bob and Cat: Ana is the signed-in user and is not listed.
        awaitMain { list.adapter?.count == 2 }

        screen.findViewById<EditText>(R.id.searchEditText).setText("bo")
        // Read straight after setText with no wait, so the search narrows at once; lowercase "bo"
        // still keeps Bob.
        assertEquals(listOf("Bob"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 0, 0)

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(P2PActivity::class.java.name, next.component!!.className)
        assertEquals(FriendItem("", "Bob", bob.userId), next.getSerializableExtra("friend"))
    }

    @Test
    fun turningThePhoneKeepsOneListOfFriends() {
        PayFriendsActivity.start(home)
        // recreate() rebuilds the activity as a rotation would; a single child in the container
        // shows the friends fragment was not added a second time.
        val screen = Robolectric.buildActivity(PayFriendsActivity::class.java, shadowOf(home).nextStartedActivity).setup().recreate().get()
        assertEquals(1, screen.findViewById<android.view.ViewGroup>(R.id.friendsFragmentContainer).childCount)
    }

    @Test
    fun aNumberTypedInIsPaidOnceItIsAValidNumber() {
        val screen = friendsScreen()
        screen.findViewById<TextView>(R.id.friendsAddNumber).performClick()
        val addNumber = Robolectric.buildActivity(AddNumberActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val number = addNumber.findViewById<EditText>(R.id.phoneNumber)
        val next = addNumber.findViewById<TextView>(R.id.nextBtn)

        number.setText("1234")
        // Four digits leave Next disabled; nine enable it.
        assertFalse(next.isEnabled)
        number.setText("123456789")
        next.performClick()

        val p2p = shadowOf(addNumber).nextStartedActivity
        assertEquals(P2PActivity::class.java.name, p2p.component!!.className)
        // The extra holds the typed digits with +60 put in front.
        assertEquals(FriendItem("+60123456789"), p2p.getSerializableExtra("friend"))
    }
}
