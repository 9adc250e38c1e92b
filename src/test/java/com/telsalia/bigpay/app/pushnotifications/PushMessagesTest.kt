/*
 * Feeds FCM data messages into FCMMessagingService.onMessageReceived and checks what each message
 * type produces. For each type it checks the posted notification's title, text, channel and tap
 * intent, plus side effects recorded in ProfileManager, GeneralNotificationPublisher, Preferences
 * and PushTokenRepository. Setup starts a session and sets an active profile with id 42, because
 * messages for another user are dropped unless they are admin messages. Extension properties read
 * the title and text from the notification extras and the tap from the saved content intent.
 */
package com.telsalia.bigpay.app.pushnotifications

import account.AccountManager
import account.Profile
import account.ProfileManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import api.SessionStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import core.Preferences
import messages.MessageType
import model.ProfileStatus
import notifications.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import publisher.CategoryItem
import publisher.GeneralNotificationPublisher

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BigPayApp.component(app)
    private lateinit var service: FCMMessagingService

    @Before
    fun signedInAsUser42() {
        SessionStore(app).start("token-1")
        component.get(AccountManager::class.java).setProfile(Profile("42", ProfileStatus.ACTIVE))
        service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
    }

    /**
     * Builds a data-only message from the pairs, so every case enters through the same method as a
     * real push.
     */
    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage("bigpay", mapOf(*data)))

    private fun shown(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    /**
     * savedIntent is the Intent that the content PendingIntent would fire when the notification is
     * tapped.
     */
    private val Notification.tap: Intent get() = shadowOf(contentIntent).savedIntent

    @Test
    fun aPaymentReceivedIsShownAndItsTapReturnsToTheApp() {
        // Amount 1250.5 in currency myr is shown with an upper-case code, digit grouping and two
        // decimals: MYR 1,250.50.
        push("type" to "P2P_DEST", "userId" to "42", "currency" to "myr", "amount" to "1250.5", "destinationName" to "Aisyah")

        val notification = shown().single()
        assertEquals("Money received", notification.title)
        assertEquals("You received MYR 1,250.50 from Aisyah.", notification.text)
        // A payment's tap opens the launcher activity rather than a deep link.
        assertEquals(NotificationHelper.LAUNCHER, notification.tap.component?.className)
        assertEquals("general", notification.channelId)
        // The message type is also recorded on ProfileManager, and consuming it returns exactly
        // that one type.
        assertEquals(listOf(MessageType.P2P_DEST), component.get(ProfileManager::class.java).consumeRecordedMessageTypes())
    }

    @Test
    fun aBillReminderOpensTheBillsScreenByItsDeepLinkAndIsPublished() {
        // A bill reminder becomes a VIEW intent on the bills deep link with CLEAR_TASK set, and
        // its id is handed to the publisher as a CategoryItem.
        push("type" to "BILL_PAYMENT_REMINDER", "userId" to "42", "id" to "bill-7", "body" to "Your electricity bill is due.")

        val notification = shown().single()
        assertEquals("Bill due", notification.title)
        assertEquals(Intent.ACTION_VIEW, notification.tap.action)
        assertEquals(Uri.parse("bigpay://bills?context=reminder"), notification.tap.data)
        assertTrue(notification.tap.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(CategoryItem("bill-7"), component.get(GeneralNotificationPublisher::class.java).consume())
    }

    @Test
    fun aLendingRepaymentLinksToItsApplicationAndRequestMoneyFillsItsText() {
        // title is a key into the app's texts, and args fill its placeholders by position. Here
        // the currency and amount come first and the eighth entry becomes appId in the deep link.
        push(
            "type" to "LENDING_REPAYMENT", "userId" to "42", "title" to "BNPL_LENDING_REPAYMENT_PARTIAL_AMOUNT_TITLE",
            "args" to """["MYR","30.00","","","","","","app-9"]""",
        )
        push("type" to "REQUEST_MONEY", "userId" to "42", "title" to "REQUEST_MONEY_CANCELLED_TITLE", "args" to """["Ben","MYR 12.00"]""")

        // The two notifications are told apart by whether their tap carries a deep link.
        val lending = shown().single { it.tap.data != null }
        val request = shown().single { it.tap.data == null }
        assertEquals("We received MYR 30.00 of your repayment.", lending.text)
        assertEquals(Uri.parse("bigpay://bnpl?appId=app-9"), lending.tap.data)
        assertEquals("Ben cancelled the request for MYR 12.00.", request.text)
    }

    @Test
    fun onlyAdminMessagesShowForAnotherUserAndNothingShowsWhenSignedOut() {
        // LOW_BALANCE for user 7, and LOW_BALANCE with no userId, both show nothing to signed-in
        // user 42.
        push("type" to "LOW_BALANCE", "userId" to "7")
        push("type" to "LOW_BALANCE")
        // An admin message is shown despite the foreign userId, and it takes the app's name as its
        // title.
        push("type" to "ADMIN_NOTIFICATION", "userId" to "7", "body" to "Maintenance tonight")
        assertEquals(listOf("BigPay" to "Maintenance tonight"), shown().map { it.title to it.text })

        // After logout even an admin message shows nothing, so the count stays at 1.
        component.get(AccountManager::class.java).logOut()
        push("type" to "ADMIN_NOTIFICATION", "body" to "Again")
        assertEquals(1, shown().size)
    }

    @Test
    fun anUnknownTypeIsReportedAndAPaymentWithoutCurrencyFallsBackToItsTexts() {
        // Measured as a difference, so exceptions already recorded on the shared instance do not
        // matter.
        val before = FirebaseCrashlytics.getInstance().recordedExceptions.size
        push("type" to "NO_SUCH_TYPE", "userId" to "42")
        assertEquals(before + 1, FirebaseCrashlytics.getInstance().recordedExceptions.size)
        assertTrue(shown().isEmpty())

        // Without currency or amount, a payment falls back to the message's own title and body.
        push("type" to "P2P_DEST", "userId" to "42", "title" to "Payment", "body" to "You got paid.")
        assertEquals(listOf("Payment" to "You got paid."), shown().map { it.title to it.text })
    }

    @Test
    fun deliveryLeanplumSupportAndTokenMessagesGoWhereTheCodeSendsThem() {
        // DELIVERY_STATUS_PD sets the card delivery status on ProfileManager, and the later text
        // check shows it also posts a delivered notification.
        push("type" to "DELIVERY_STATUS_PD", "userId" to "42")
        assertEquals(CardDeliveryStatus.PACKAGE_DELIVERED, component.get(ProfileManager::class.java).cardDeliveryStatus)

        val preferences = component.get(Preferences::class.java)
        preferences.setLastNewDealsTime(99L)
        // A message carrying lp_version with NEW_DEALS resets the stored last new-deals time from
        // 99 to 0 and shows its lp_message.
        push("lp_version" to "1", "NEW_DEALS" to "yes", "lp_message" to "New deals for you")
        assertEquals(0L, preferences.getLastNewDealsTime())

        // A ticket_id message is shown with its message as the text.
        push("ticket_id" to "T-1", "message" to "We replied")
        // Compared as a set because the order of the posted notifications is not checked.
        assertEquals(setOf("Your card has been delivered.", "New deals for you", "We replied"), shown().map { it.text }.toSet())

        service.onNewToken("push-token-1")
        assertEquals("push-token-1", component.get(PushTokenRepository::class.java).token)
    }
}
