/*
 * Covers the referral rewards screen against the in-process server of a signed-in session. Before
 * each test, the session token is remapped to user-7 so the server answers for that user. The
 * first test waits for the code and title, then checks that the copy button puts the code on the
 * clipboard and that the terms link opens the details screen with the referral page path. The
 * second removes the "my" region's reward entry and looks for the failure message anywhere in the
 * view tree, using the recursive texts helper. The third seeds referrals and a card on the server
 * and checks the two counts the screen shows.
 */
package com.telsalia.bigpay.ui.settings.referralrewards

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CardState
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class ReferralRewardsActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun signIn() {
        // token-1 now belongs to user-7, and the tests expect that user's code, BPUSER7.
        server.state.home.sessions["token-1"] = "user-7"
    }

    @After
    fun close() = signedIn.close()

    @Test
    fun showsTheRewardAndTheCodeCopiesItAndOpensTheTerms() {
        val activity = Robolectric.buildActivity(ReferralRewardsActivity::class.java).setup().get()
        val code = activity.findViewById<TextView>(R.id.referralCode)
        val title = activity.findViewById<TextView>(R.id.referralRewardsTitle)
        // The code and the title are both awaited as non-empty before either is checked, since
        // they fill in after the screen is built.
        awaitMain { code.text.isNotEmpty() && title.text.isNotEmpty() }

        assertEquals("BPUSER7", code.text.toString())
        assertEquals("Get 10 MYR for every friend", title.text.toString())

        activity.findViewById<android.view.View>(R.id.copyCodeButton).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard is read through the application context's clipboard service.
        assertEquals("BPUSER7", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.findViewById<TextView>(R.id.referralRewardsTC).performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(TcDetailsActivity::class.java.name, terms.component!!.className)
        assertEquals("i/tc/referral.html", (terms.getSerializableExtra("tc_data_key") as TcDetailsData).path)
    }

    @Test
    fun aRegionWithoutReferralsSaysTheCodeCouldNotBeLoaded() {
        // Without the "my" entry the server holds no reward for the region, and the screen is
        // expected to show its failure message.
        server.state.settings.referralRewards.remove("my")
        val activity = Robolectric.buildActivity(ReferralRewardsActivity::class.java).setup().get()
        val message = app.getString(R.string.message_failed_to_load_referral_reward_amount)
        // The message is searched for across the whole decor view, since no view id is used to
        // find it.
        awaitMain { message in texts(activity.window.decorView) }
        // The code view stays empty when the load fails.
        assertEquals("", activity.findViewById<TextView>(R.id.referralCode).text.toString())
    }

    @Test
    fun countsTheFriendsWhoUsedTheCodeAndThoseWhoActivatedTheirCard() {
        server.state.signUp.referrals["friend-1"] = "BPUSER7"
        // The lower-case code counts as well, so the used count is 2: friend-1 and friend-2 match,
        // while friend-3's different code does not.
        server.state.signUp.referrals["friend-2"] = "bpuser7"
        server.state.signUp.referrals["friend-3"] = "BPOTHER"
        // Only friend-2 has an active card, so exactly one friend counts as activated.
        server.state.cards.cards["friend-2"] = mutableListOf(CardState.Card("p2", "**** 2222", "ACTIVE_CARD"))
        val activity = Robolectric.buildActivity(ReferralRewardsActivity::class.java).setup().get()
        val used = activity.findViewById<TextView>(R.id.numOfUsedCode)
        awaitMain { used.text.isNotEmpty() }
        assertEquals("2", used.text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.numOfActivatedCards).text.toString())
    }

    /**
     * Collects every TextView's text depth first: the children of a ViewGroup are visited in index
     * order, a TextView (buttons included) adds its own text, and any other view adds nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
