/*
 * Exercises the name-on-card screen and the referral screen under Robolectric. Each test builds a
 * blank host Activity, lets NameOnCardActivity.start launch from it, and builds the screen from
 * the captured intent. Data the screens read, such as provided names, the profile address and
 * accepted referral codes, is written into the server's sign-up state first. What the screens send
 * is then read back from that same state.
 */
package com.telsalia.bigpay.ui.signup.nameoncard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity
import com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 1 after the phone: the name on the card and where it goes, then a friend's referral code, through their screens. */
@RunWith(RobolectricTestRunner::class)
class CardNameAndReferralScreensTest {

    private val signedIn = SignedIn()
    /**
     * One reference to the server's sign-up record; tests seed it before opening screens and
     * inspect it afterwards.
     */
    private val signUp = signedIn.server.state.signUp

    @After
    fun close() = signedIn.close()

    /**
     * Waits on the main looper for a started intent without consuming it, then pops it and asserts
     * its class.
     */
    private fun next(screen: Activity, type: Class<*>): Intent {
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    @Test
    fun aNameTypedKeyByKeyKeepsTheSpaceBetweenItsWords() {
        // NameOnCardActivity.start needs an Activity to launch from; this blank one only captures
        // the intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NameOnCardActivity.start(host)
        val card = Robolectric.buildActivity(NameOnCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Appending one character at a time feeds the field key by key. The expected text shows
        // each lower-case letter upper-cased while the single space between the two words stays.
        val name = card.findViewById<EditText>(R.id.etNameOnCard)
        "Aisyah Ali".forEach { name.append(it.toString()) }
        assertEquals("AISYAH ALI", name.text.toString())
    }

    @Test
    fun theNameIsSentWithTheHomeDeliveryAndTheReferralCodeLeadsToTheIdPictures() {
        // Seeds the name the server returns for user-1; the field is expected to show it in upper
        // case once loaded.
        signUp.providedNames["user-1"] = "Aisyah Binti Ali"
        signedIn.server.state.profiles.profile("user-1").putAll(mapOf("homeAddressLine1" to "1 Jalan Ampang", "homeCity" to "Kuala Lumpur"))
        signUp.referralCodes.add("FRIEND10")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NameOnCardActivity.start(host)
        val card = Robolectric.buildActivity(NameOnCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val name = card.findViewById<EditText>(R.id.etNameOnCard)
        // Waits until the server's name is in the field, so the loaded value cannot land after the
        // setText below.
        awaitMain { name.text.toString() == "AISYAH BINTI ALI" }
        name.setText("AISYAH ALI")
        card.findViewById<View>(R.id.btnNext).performClick()
        val address = card.findViewById<TextView>(R.id.tvAddress)
        // The shown address is homeAddressLine1 and homeCity, as seeded, joined by a comma and a
        // space.
        awaitMain { address.text.toString() == "1 Jalan Ampang, Kuala Lumpur" }
        card.findViewById<View>(R.id.btnSend).performClick()

        val referral = Robolectric.buildActivity(ReferralCodeActivity::class.java, next(card, ReferralCodeActivity::class.java)).setup().get()
        // Both the edited name and HOME as the delivery choice must be on the server by the time
        // the referral screen has opened.
        assertEquals("AISYAH ALI" to "HOME", signUp.namesOnCard["user-1"] to signUp.cardDelivery["user-1"])
        // Typed in lower case; the referral the server records is the upper-case code seeded
        // above.
        referral.findViewById<EditText>(R.id.referralCode).setText("friend10")
        referral.findViewById<View>(R.id.btnNext).performClick()
        next(referral, IdPictureInstructionsActivity::class.java)
        assertEquals("FRIEND10", signUp.referrals["user-1"])
    }
}
