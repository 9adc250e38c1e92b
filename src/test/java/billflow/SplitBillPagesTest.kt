/*
 * Drives the split-bill pages under Robolectric. A signed-in harness supplies the app and a fake
 * server, and the constructor seeds that server's friend graph. A bare FragmentActivity hosts each
 * page and records every callback a page makes into a list. The picker test waits for the friend
 * list to load, checks which friend starts ticked, and then shows that confirming with nothing
 * ticked only sets a message. The amount test shows that zero is refused with a visible error and
 * that a positive amount with a merchant is passed on. The recorded list is the only evidence of a
 * callback, so each assertion on it follows a click.
 */
package billflow

import amount.AmountFragment
import amount.ScreenNamed
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.recipients.friends.FriendPickMode
import com.telsalia.bigpay.ui.recipients.friends.FriendPickerListener
import com.telsalia.bigpay.ui.recipients.friends.FriendsPickerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

/** The split-bill pages' rules: an amount above zero, at least one friend picked (from the server's list). */
@RunWith(RobolectricTestRunner::class)
class SplitBillPagesTest {
    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    /**
     * The harness's signed-in user and two others are all created on the fake server, so the
     * picker's later fetch finds them there.
     */
    private val me = server.state.friends.personOf("user-1", "Ana")
    private val bob = server.state.friends.personOf("user-2", "Bob")
    private val cat = server.state.friends.personOf("user-3", "Cat")

    init {
        // The friends are linked in the order Cat, Bob, yet the picker test expects Bob first, so
        // the listed order does not follow this insertion order.
        server.state.friends.befriend(me, cat)
        server.state.friends.befriend(me, bob)
    }

    /**
     * Closes the harness after each test so the next test starts with a fresh server.
     */
    @After
    fun stop() = signedIn.close()

    /**
     * Implements both listener interfaces so the pages can hand their results straight back to
     * this activity.
     */
    class Host : FragmentActivity(), FriendPickerListener, ScreenNamed {
        val calls = ArrayList<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The root view carries the placeholder id that show() replaces into, so each page
            // fills the whole screen.
            setContentView(FrameLayout(this).apply { id = R.id.fragmentPlaceholder })
        }
        fun show(fragment: Fragment) {
            // commitNow runs the transaction at once, so the page's views can be found by id right
            // after show() returns.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentPlaceholder, fragment, "page").commitNow()
        }
        // Joins display names with ", ", so ticking both friends records exactly "friends Bob,
        // Cat".
        override fun showFriends(friends: List<Friend>) { calls += "friends " + friends.joinToString { it.displayName.orEmpty() } }
        override fun submitAmount(amount: Double, merchant: String) { calls += "amount $amount $merchant" }
    }

    @Test
    fun pickerListsTheFriendsAndNeedsOneTicked() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Cat is passed as already picked, which is why Cat's box starts ticked and Bob's does
        // not.
        host.show(FriendsPickerFragment.newInstance(host, FriendPickMode.PICK_MULTIPLE_FRIENDS, arrayListOf(Friend(cat.userId, "Cat"))))
        val list = host.findViewById<LinearLayout>(R.id.friendsPickerList)
        // The rows come from the server asynchronously, so the test polls the main thread until
        // both rows exist.
        awaitMain { list.childCount == 2 }
        val boxes = (0 until 2).map { list.getChildAt(it) as CheckBox }
        assertEquals(listOf("Bob" to false, "Cat" to true), boxes.map { it.text.toString() to it.isChecked })

        // Unticking Cat leaves no box ticked, so Done must be refused.
        boxes[1].isChecked = false
        host.findViewById<Button>(R.id.friendsPickerDone).performClick()
        assertEquals("Pick at least one friend", host.findViewById<TextView>(R.id.friendsPickerMessage).text.toString())
        assertTrue(host.calls.isEmpty())

        boxes.forEach { it.isChecked = true }
        host.findViewById<Button>(R.id.friendsPickerDone).performClick()
        assertEquals(listOf("friends Bob, Cat"), host.calls)
    }

    @Test
    fun amountPageNeedsAnAmountAboveZero() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.show(AmountFragment.newInstance(host, 0.0, null, false))
        host.findViewById<EditText>(R.id.splitAmountValue).setText("0")
        host.findViewById<Button>(R.id.splitAmountContinue).performClick()
        // A zero amount only shows the error, and no callback is made.
        assertEquals(View.VISIBLE, host.findViewById<TextView>(R.id.splitAmountError).visibility)
        assertTrue(host.calls.isEmpty())

        host.findViewById<EditText>(R.id.splitAmountValue).setText("12.5")
        host.findViewById<EditText>(R.id.splitAmountMerchant).setText("Lunch")
        host.findViewById<Button>(R.id.splitAmountContinue).performClick()
        // The string template renders 12.5 as "12.5", followed by the merchant text.
        assertEquals(listOf("amount 12.5 Lunch"), host.calls)
    }
}
