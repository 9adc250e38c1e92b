/*
 * Receives Firebase push messages, filters them, and turns each one into a system notification or
 * a state update in the app. Leanplum and Zendesk payloads are handed to their own handlers first.
 * Other messages are processed only for a logged-in user and must name a known MessageType.
 * onMessageReceived first checks the payload's userId against the cached profile, then lets
 * updateCurrentEvent set sound state before handleMessageType parses the payload into a message
 * model and calls one show method. Those methods pick string resources, optionally build a
 * deep-link PendingIntent through createLaunchIntent, and hand the result to NotificationHelper.
 */
package com.telsalia.bigpay.app.pushnotifications

import account.AccountManager
import account.ProfileManager
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.model.network.response.Transaction
import config.CurrencyConfig
import core.DeepLinkTarget
import `in`.FeatureFlags as FeatureToggle
import core.Preferences
import inbox.InboxManager
import links.LinkContext
import logging.Logger2 as Logger
import messages.AdminMessage
import messages.DocumentsApprovalMessage
import messages.ErrorMessage
import messages.GenericMessage
import messages.MessageType
import messages.OsDroppingMessage
import messages.PromoMessage
import messages.RequestMoneyMessage
import messages.TransactionMessage
import messages.VisaMessage
import notifications.NotificationHelper
import payments.BillPaymentReminder
import payments.BillPaymentTransactionResult
import payments.LendingMessage
import payments.LendingTitle
import payments.RemittanceMessage
import payments.RemittanceStatus
import payments.TopUpAutoBodyType
import payments.TopUpAutoMessage
import publisher.CategoryItem
import publisher.GeneralNotificationPublisher
import pv.AmountFormatter2
import utils.SoundUtils
import support.ZendeskManager
import java.math.BigDecimal
import javax.inject.Inject

class FCMMessagingService : LeanplumPushFirebaseMessagingService() {


    /**
     * Every injected field below is filled by the inject call in onCreate, so reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var zendeskManager: ZendeskManager

    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var profileManager: ProfileManager
    @Inject
    lateinit var soundUtils: SoundUtils
    @Inject
    lateinit var generalNotificationPublisher: GeneralNotificationPublisher

    @Inject
    lateinit var inboxManager: InboxManager

    /**
     * Injection runs after super.onCreate and before any message callback can read the lateinit
     * fields. The companion's static reference is also set here, so the service getter stays null
     * until the first onCreate.
     */
    override fun onCreate() {
        super.onCreate()

        instance = this
        BigPayApp.componentFor(this).inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The order of checks matters. Leanplum payloads are recognised by an lp_version key and
        // never reach the login or type checks. Zendesk gets the next chance and consumes a
        // message by returning true. Only what is left is parsed as a MessageType.
        Logger.instance.info("Received message from: %s", remoteMessage.from)

        // Leanplum messages are passed on to the Leanplum service
        if (remoteMessage.data.containsKey("lp_version")) {
            val notificationData = remoteMessage.data
            // The inbox refresh runs before the Leanplum superclass handles the message itself.
            handleNewDeals(notificationData)

            super.onMessageReceived(remoteMessage)

            return
        }

        if (zendeskManager.handleZendeskMessage(remoteMessage)) {
            return
        }

        val notificationData = remoteMessage.data
        val profileData = accountManager.getProfileData()

        // An empty data map or a logged-out user drops the message silently. profileData is read
        // before this check, so the user filter below uses whatever profile is cached at this
        // moment.
        return if (notificationData.isNotEmpty() && accountManager.isLoggedIn()) {
            val typeStr = notificationData["type"] ?: ""
            val type: MessageType
            // MessageType.valueOf needs the exact constant name. A missing type key becomes "",
            // which throws, so the exception is reported to Crashlytics and the message is
            // dropped.
            type = try {
                MessageType.valueOf(typeStr)
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.instance.warning("Can't handle push notification, unknown type: %s", typeStr)
                return
            }

            // Only allow notifications with the same userId as the profile on this device.

            if (profileData != null) {
                // The filter runs only when cached profile data exists. For example, userId "42"
                // with a profile userId of 42 passes. "43" with type PROMO returns early.
                // ADMIN_NOTIFICATION passes whatever the userId is.
                val userIdFromFCM = notificationData["userId"]

                //validate if this notification belongs to this profile data
                val notifForCurrentProfile =
                    userIdFromFCM != null && profileData.userId == userIdFromFCM.toLong()

                //allow admin notification to display
                val isAdminNotf = type == MessageType.ADMIN_NOTIFICATION

                //allow notification validation if it is for current logged in user
                // or its a special notification type that can be displayed for other users.
                if (!notifForCurrentProfile && !isAdminNotf) {
                    return
                }
            }

            // updateCurrentEvent runs first so the sound event or sound choice is in place before
            // the notification is shown. Any Exception from parsing or showing is logged here, so
            // one malformed payload does not crash the service.
            try {
                updateCurrentEvent(notificationData, type)
                handleMessageType(notificationData, type)
            } catch (e: Exception) {
                Logger.instance.error(e)
            }

            // The payload is logged only for messages that got this far; filtered or unknown ones
            // returned earlier.
            Logger.instance.info("Message data payload: %s", notificationData)
        } else {
            return
        }
    }

    private fun handleNewDeals(notificationData: Map<String, String>) {
        // The in operator on a Map checks keys, so only the presence of a NEW_DEALS key resets the
        // stored time to 0. The inbox is refreshed for every Leanplum message either way.
        if ("NEW_DEALS" in notificationData) {
            preferences.setLastNewDealsTime(0L)
        }

        inboxManager.refresh()
    }

    /**
     * Parses the payload into the model for its type and forwards it to the matching show method.
     */
    private fun handleMessageType(notificationData: Map<String, String>, type: MessageType) {
        // Only these six transactional types are recorded on the profile, before any notification
        // is built, and the record is kept even if showing fails later.
        if (type == MessageType.TOPUP
            || type == MessageType.P2P_SOURCE
            || type == MessageType.P2P_DEST
            || type == MessageType.EXT_TRANSACTION
            || type == MessageType.REMITTANCE
            || type == MessageType.REQUEST_MONEY
        ) {
            profileManager.recordMessageType(type)
        }

        when (type) {
            MessageType.REQUEST_MONEY -> {
                val requestMoneyMessage = RequestMoneyMessage.fromMap(notificationData)
                showRequestMoneyNotification(requestMoneyMessage)
            }
            MessageType.GENERIC_MESSAGE -> {
                showGenericMessageNotification(GenericMessage.fromMap(notificationData))
            }

            MessageType.DOCUMENTS_APPROVAL -> {
                val message = DocumentsApprovalMessage.fromMap(notificationData)
                showDocumentsApprovalNotification(message)
            }
            MessageType.LOW_BALANCE -> showLowBalanceNotification()

            MessageType.ADMIN_NOTIFICATION -> {
                val adminMessage = AdminMessage.fromMap(notificationData)
                showAdminNotification(adminMessage)
            }
            // REFERRAL uses the status path, so a non-empty statusCode shows an error text instead
            // of the referral label.
            MessageType.REFERRAL -> {
                val referMessage = TransactionMessage.fromMap(notificationData)
                showStatusNotification(referMessage)
            }
            MessageType.PROMO,
            MessageType.EXTERNAL_DECLINED,
            MessageType.SIGNUP_USER_STATE -> {
                val promoMessage = PromoMessage.fromMap(notificationData, applicationContext)
                showPromoNotification(promoMessage)
            }

            MessageType.DELIVERY_STATUS_SC,
            MessageType.DELIVERY_STATUS_PD -> {
                // handleDeliveryStatus re-reads the type from the map to decide between the two
                // delivery states.
                handleDeliveryStatus(notificationData)
            }

            MessageType.REMITTANCE -> {
                val remittanceMessage = RemittanceMessage.fromMap(notificationData)
                showRemittanceNotification(remittanceMessage)
            }

            MessageType.TOPUP_AUTO,
            MessageType.TOPUP_AUTO_RESULT,
            MessageType.TOPUP_CARD_EXPIRATION,
            MessageType.TOPUP_AUTO_CREDIT_FEE -> {
                val topUpAutoMsg = TopUpAutoMessage.fromMap(notificationData)
                showTopUpAutoNotification(topUpAutoMsg)
            }
            MessageType.VISA -> {
                val visaMessage = VisaMessage.fromMap(notificationData)
                showVisaNotification(visaMessage)
            }
            MessageType.OS_DROPPING -> {
                val osDropping = OsDroppingMessage.fromMap(notificationData, applicationContext)
                showOsDroppingNotification(osDropping)
            }
            MessageType.BILL_PAYMENT_REMINDER -> {
                val reminder = BillPaymentReminder.fromMap(notificationData, applicationContext)
                showBillReminderNotification(reminder)
            }

            MessageType.BILL_PAYMENT_TRANSACTION_RESULT -> {
                val billPaymentResult =
                    BillPaymentTransactionResult.fromMap(notificationData, applicationContext)
                showBillPaymentResultNotification(billPaymentResult)
            }
            MessageType.LENDING_APPLICATION,
            MessageType.LENDING_DISBURSEMENT,
            MessageType.LENDING_REPAYMENT,
            MessageType.BNPL_LENDING_DISBURSEMENT,
            MessageType.LENDING_APPLICATION_CLOSED_BNPL,
            MessageType.TRANSACTIONAL_LENDING_CREDIT_INCREASE -> {
                showLendingNotification(LendingMessage.fromMap(type, notificationData))
            }

            else -> {
                // The else branch covers TOPUP, P2P_SOURCE, P2P_DEST, EXT_TRANSACTION and any type
                // without its own branch above. Two campaign labels on incoming P2P transfers get
                // fixed texts instead of the transaction label.
                if (type == MessageType.P2P_DEST && notificationData["label"] == "DuitRaya2019") {
                    showDuitRayaNotification()
                } else if (type == MessageType.P2P_DEST && notificationData["label"] == "CNY2020") {
                    showAngPaoNotification()
                } else {
                    try {
                        val p2pMessage = TransactionMessage.fromMap(notificationData)
                        showP2PNotification(p2pMessage)
                    } catch (error: NullPointerException) {
                        error.printStackTrace()
                        val errorMessage = ErrorMessage.fromMap(notificationData)
                        showErrorNotification(errorMessage)
                    }
                }
            }
        }
    }

    private fun showOsDroppingNotification(osDropping: OsDroppingMessage) {
        NotificationHelper.show(this, osDropping.title, osDropping.body)
    }

    private fun showLowBalanceNotification() {
        val title = getString(R.string.notif_bigpay_title)
        val body = getString(R.string.hurry_up_to_topup)
        NotificationHelper.show(this, title, body)
    }

    private fun showStatusNotification(message: TransactionMessage) {
        // isNotEmpty on a nullable statusCode gives Boolean?, so both null and "" fall to the else
        // branch. For example, statusCode "" gives the transaction label, and a non-empty code
        // gives the status text.
        val body = when (message.statusCode?.isNotEmpty()) {
            true -> buildStatusMessage(message)
            else -> buildTransactionLabel(message)
        }
        NotificationHelper.show(this, buildTitle(message).toString(), body.toString())
    }

    private fun showPromoNotification(message: PromoMessage) {
        NotificationHelper.show(this, message.title, message.body)
    }

    private fun showRequestMoneyNotification(message: RequestMoneyMessage) {
        // Any title other than requested or cancelled, including an unrecognised one, produces the
        // reject text.
        val bodyId = when (message.title) {
            RequestMoneyMessage.Title.REQUEST_MONEY_REQUESTED_TITLE -> {
                com.telsalia.bigpay.R.string.notif_request_money_request
            }
            RequestMoneyMessage.Title.REQUEST_MONEY_CANCELLED_TITLE -> {
                com.telsalia.bigpay.R.string.notif_request_money_cancelled
            }
            else -> {
                com.telsalia.bigpay.R.string.notif_request_money_reject
            }
        }
        // messageArgs is spread into the format string, so its length and order must match the
        // placeholders of the chosen resource.
        val body = getString(bodyId, *message.messageArgs)
        val title = getString(com.telsalia.bigpay.R.string.notif_bigpay_title)
        NotificationHelper.show(this, title, body)
    }

    private fun showP2PNotification(message: TransactionMessage) {
        val body = when (message.statusCode?.isNotEmpty()) {
            true -> buildStatusMessage(message)
            else -> buildTransactionLabel(message)
        }
        // The launch intent stays null unless all three conditions hold, and in that case show
        // receives a null pendingIntent.
        var launchIntent: PendingIntent? = null

        // The label is compared as the string form of the Transaction.Label constant, so the
        // payload label must match that spelling exactly.
        if (FeatureToggle.isEnabled("P2P_GIF")
            && message.label == Transaction.Label.P2PGIF.toString()
            && message.messageType == MessageType.P2P_DEST
        ) {
            launchIntent = createLaunchIntent("bigpay://")
        }
        NotificationHelper.show(
            this,
            buildTitle(message).toString(),
            body.toString(),
            pendingIntent = launchIntent
        )
    }

    private fun showRemittanceNotification(message: RemittanceMessage) {
        // Used as an expression without an else, this when must cover every RemittanceStatus
        // value, so adding a status requires a branch here or the code won't compile. The refunded
        // cash-pickup status reuses the declined resources for both body and title.
        val bodyId = when (message.status) {
            RemittanceStatus.REMITTANCE_SETTLED_BODY -> R.string.notif_remittance_transaction_settled
            RemittanceStatus.REMITTANCE_DECLINED_BODY -> R.string.notif_remittance_transaction_declined
            RemittanceStatus.REMITTANCE_REFUNDED_BODY -> R.string.notif_remittance_transaction_refunded
            RemittanceStatus.REMITTANCE_CA_UNLOCKED_BODY -> R.string.notif_remittance_transaction_review_completed
            RemittanceStatus.REMITTANCE_CA_DECLINED_BODY -> R.string.notif_remittance_transaction_review_declined
            RemittanceStatus.REMITTANCE_CP_ARRIVED_BODY -> R.string.notif_remittance_cash_pickup_arrived_body
            RemittanceStatus.REMITTANCE_CP_CLAIMED_BODY -> R.string.notif_remittance_cash_pickup_claimed_body
            RemittanceStatus.REMITTANCE_CP_DECLINED_BODY -> R.string.notif_remittance_cash_pickup_declined_body
            RemittanceStatus.REMITTANCE_CP_REFUNDED_BODY -> R.string.notif_remittance_cash_pickup_declined_body
        }

        // Only cash-pickup statuses get their own title. Every other status returns null here and
        // falls back to the app title below.
        val titleId: Int? = when (message.status) {
            RemittanceStatus.REMITTANCE_CP_ARRIVED_BODY -> R.string.notif_remittance_cash_pickup_arrived_title
            RemittanceStatus.REMITTANCE_CP_CLAIMED_BODY -> R.string.notif_remittance_cash_pickup_claimed_title
            RemittanceStatus.REMITTANCE_CP_DECLINED_BODY -> R.string.notif_remittance_cash_pickup_declined_title
            RemittanceStatus.REMITTANCE_CP_REFUNDED_BODY -> R.string.notif_remittance_cash_pickup_declined_title
            else -> null
        }

        val title = getString(titleId ?: R.string.notif_bigpay_title)
        // msgArgs fill the placeholders of the chosen body resource in order.
        val body = getString(bodyId, *message.msgArgs)
        NotificationHelper.show(this, title, body)
    }

    private fun showErrorNotification(message: ErrorMessage?) {
        if (message == null) return

        NotificationHelper.show(this, message.title, message.body)
    }

    private fun showVisaNotification(visaMessage: VisaMessage) {
        val title = getString(visaMessage.titleResId)
        val body = getString(visaMessage.messageResId)
        NotificationHelper.show(this, title, body)
    }

    /**
     * statusCode is compared against the values returned by the StatusCodes functions. A code
     * matching none of them, including null, gets the generic error text.
     */
    private fun buildStatusMessage(message: TransactionMessage): CharSequence {
        return when (message.statusCode) {
            TransactionMessage.StatusCodes.balanceExceeded() -> getString(R.string.notif_balance_exceeded)
            TransactionMessage.StatusCodes.cardInactive() -> getString(R.string.notif_card_is_incative)
            TransactionMessage.StatusCodes.cardBlocked() -> getString(R.string.notif_card_is_blocked)
            TransactionMessage.StatusCodes.cardLocked() -> getString(R.string.notif_card_is_locked)
            TransactionMessage.StatusCodes.transactionNotReceived() -> getString(R.string.notif_transaction_not_received)
            TransactionMessage.StatusCodes.cardCancelled() -> getString(R.string.notif_card_is_cancelled)
            TransactionMessage.StatusCodes.cardExpired() -> getString(R.string.notif_card_is_expired)
            TransactionMessage.StatusCodes.cardBalanceExceedLimit() -> getString(R.string.notif_card_balance_exceed_the_limit)
            TransactionMessage.StatusCodes.userBlocked() -> getString(R.string.notif_user_is_blocked)
            TransactionMessage.StatusCodes.userClosed() -> getString(R.string.notif_user_is_closed)
            TransactionMessage.StatusCodes.walletLimitExceeded() -> {
                // The configured balance limit goes through Double into BigDecimal and is
                // formatted with zero decimal places, then inserted after the currency code.
                val formattedAmount =
                    AmountFormatter2.format(BigDecimal(preferences.config.balanceLimit.toDouble()), 0)
                getString(
                    R.string.notif_wallet_limit_exceed,
                    CurrencyConfig.currencyCode, formattedAmount
                )
            }
            else -> getString(R.string.notif_some_error_happened)
        }
    }

    /**
     * A null amount is shown as zero with two decimal places. Only P2P_DEST, P2P_SOURCE and
     * EXT_TRANSACTION insert the destination name. Types without a branch get a fixed default
     * label with no arguments.
     */
    private fun buildTransactionLabel(message: TransactionMessage): CharSequence {
        val currency = AmountFormatter2.formatCurrency(message.currency)
        val amount = AmountFormatter2.format(message.amount ?: BigDecimal.ZERO, 2)
        val name = message.destinationName
        return when (message.messageType) {
            MessageType.P2P_DEST -> getString(
                com.telsalia.bigpay.R.string.notif_incoming_payment_label,
                currency, amount, name
            )
            MessageType.REFERRAL -> getString(
                com.telsalia.bigpay.R.string.notif_referral_label,
                currency, amount
            )
            MessageType.TOPUP -> getString(
                com.telsalia.bigpay.R.string.notif_topup_label,
                currency, amount
            )
            MessageType.P2P_SOURCE -> getString(
                com.telsalia.bigpay.R.string.notif_payment_label,
                currency, amount, name
            )
            MessageType.EXT_TRANSACTION -> getString(
                com.telsalia.bigpay.R.string.notif_external_label,
                currency, amount, name
            )
            else -> getString(com.telsalia.bigpay.R.string.notif_default_label)
        }
    }

    /**
     * Only incoming P2P transfers get a distinct title; every other type uses the general app
     * title.
     */
    private fun buildTitle(message: TransactionMessage): CharSequence {
        return when (message.messageType) {
            MessageType.P2P_DEST -> getString(com.telsalia.bigpay.R.string.notif_p2p_received_title)
            else -> getString(com.telsalia.bigpay.R.string.notif_bigpay_title)
        }
    }

    /**
     * Wraps a deep-link URI in an ACTION_VIEW activity intent. Each call uses request code 0, so
     * PendingIntents differ only by the intent's action and data. Two calls with the same URI
     * share one PendingIntent, updated in place by FLAG_UPDATE_CURRENT.
     */
    private fun createLaunchIntent(path: String): PendingIntent {
        val launchIntent = Intent()
        launchIntent.action = Intent.ACTION_VIEW
        launchIntent.data = Uri.parse(path)
        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK makes the
        // deep link open in a fresh task instead of on top of the current screens.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE only exists from API 23, so it is added conditionally. Newer Android
        // versions require each PendingIntent to declare its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }

        return PendingIntent.getActivity(this.applicationContext, 0, launchIntent, flags)
    }

    /**
     * Sets sound-related state before handleMessageType shows the notification. This parses the
     * payload a second time, independently of the parse done there.
     */
    private fun updateCurrentEvent(notificationData: Map<String, String>, type: MessageType) {
        when (type) {
            MessageType.REQUEST_MONEY -> {
                val requestMoneyMessage = RequestMoneyMessage.fromMap(notificationData)

                // The sound plays only for a new request sent by someone else, not for
                // cancellations, rejections or requests the user sent.
                if (requestMoneyMessage.title == RequestMoneyMessage.Title.REQUEST_MONEY_REQUESTED_TITLE
                    && !requestMoneyMessage.isFromSelf
                ) {
                    soundUtils.playNotificationSound()
                }
            }
            MessageType.P2P_DEST -> {
                // Incoming P2P payloads are read through the request-money model here to get their
                // destinationType and campaign fields. Only a P2P_DEST destination with the
                // CNY2020 campaign sets a non-default event; everything else resets to DEFAULT.
                val p2pMessage = RequestMoneyMessage.fromMap(notificationData)

                val currEvent = if (p2pMessage.destinationType == RequestMoneyMessage.DestinationType.P2P_DEST) {
                    when (p2pMessage.campaign) {
                        RequestMoneyMessage.Campaign.CNY2020 -> CurrentEvent.CNY2020
                        else -> CurrentEvent.DEFAULT
                    }
                } else {
                    CurrentEvent.DEFAULT
                }
                soundUtils.setCurrentEvent(currEvent)
            }
            else -> {
            }
        }
    }

    private fun showAdminNotification(adminMessage: AdminMessage) {
        // A missing admin title falls back to the app title, and a missing body becomes an empty
        // string.
        val title = adminMessage.title ?: getString(R.string.notif_bigpay_title)
        val body = adminMessage.body ?: ""

        NotificationHelper.show(this, title, body)
    }

    private fun showAngPaoNotification() {
        val body = getString(R.string.notif_message_ang_pao)
        val title = getString(R.string.notif_bigpay_title)
        NotificationHelper.show(this, title, body)
    }

    /**
     * The title, body and launch intent default to plain values. Only the auto-top-up-changed body
     * overrides all three.
     */
    private fun showTopUpAutoNotification(topUpAutoMsg: TopUpAutoMessage) {
        var pendingIntent: PendingIntent? = null
        var titleId = R.string.notif_bigpay_title

        // This when has no else, so every TopUpAutoBodyType value needs a branch. The changed
        // branch sets the intent and title as a side effect and then yields its body resource as
        // the branch value.
        val bodyId = when (topUpAutoMsg.bodyType) {
            TopUpAutoBodyType.TOP_UP_AUTO_BODY -> R.string.notif_auto_topup_result
            TopUpAutoBodyType.TOPUP_AUTO_CREDIT_FAILED_BODY -> R.string.notif_auto_topup_credit_failed
            TopUpAutoBodyType.TOPUP_AUTO_MONTHLY_LIMIT_EXCEEDED_BODY -> R.string.notif_auto_topup_monthly_limit_exceeded
            TopUpAutoBodyType.TOPUP_AUTO_VALIDATION_FAILED_BODY -> R.string.notif_auto_topup_validation_failed
            TopUpAutoBodyType.TOPUP_CARD_HAS_ALREADY_EXPIRED_BODY -> R.string.notif_auto_topup_card_has_expired
            TopUpAutoBodyType.TOPUP_CARD_ABOUT_TO_EXPIRE_BODY -> R.string.notif_auto_topup_card_about_to_expire
            TopUpAutoBodyType.TOPUP_AUTO_CREDIT_FEE_BODY -> R.string.notif_auto_topup_credit_fee
            TopUpAutoBodyType.TOPUP_AUTO_CHANGED_BODY -> {
                // The deep link is the app scheme followed by the auto top-up sources path, so
                // tapping opens that screen.
                val deepLink = "bigpay://" + DeepLinkTarget.TOP_UP_SOURCES_AUTO.path
                pendingIntent = createLaunchIntent(deepLink)
                titleId = R.string.topup_auto_changed_title

                R.string.topup_auto_changed_body
            }
        }

        val title = getString(titleId)
        // msgArgs are applied to whichever body resource was chosen, including the changed body.
        val body = getString(bodyId, *topUpAutoMsg.msgArgs)
        NotificationHelper.show(this, title, body, pendingIntent = pendingIntent)
    }

    private fun showBillReminderNotification(reminder: BillPaymentReminder?) {
        if (reminder == null) {
            return
        }
        // The reminder id is published as a CategoryItem before the notification is shown, so
        // other parts of the app learn about it even if showing fails.
        generalNotificationPublisher.publish(CategoryItem(reminder.id))
        // The context query parameter carries the reminder value of LinkContext, telling the bills
        // screen it was opened from a reminder.
        val uri =
            "bigpay://${DeepLinkTarget.BILLS.path}?context=${LinkContext.REMINDER.value}"
        val launchIntent = createLaunchIntent(uri)
        NotificationHelper.show(
            this,
            reminder.title,
            reminder.body,
            pendingIntent = launchIntent
        )
    }

    private fun showBillPaymentResultNotification(result: BillPaymentTransactionResult?) {
        result ?: return

        NotificationHelper.show(this, result.title, result.body)
    }

    private fun handleDeliveryStatus(data: Map<String, String>) {
        // The type is parsed again from the raw map. valueOf would throw on an unknown name, but
        // onMessageReceived has already validated it.
        val msgType: MessageType? = data["type"]?.let { MessageType.valueOf(it) }
        // Each delivery status shows its own text, then saves the matching CardDeliveryStatus on
        // the profile. Any other type does nothing here.
        if (msgType == MessageType.DELIVERY_STATUS_SC) {
            val title = getString(R.string.notif_bigpay_title)
            val body = getString(R.string.notif_shipment_collected)
            NotificationHelper.show(this, title, body)
            profileManager.setCardDeliveryStatus(CardDeliveryStatus.SHIPMENT_COLLECTED)

        } else if (msgType == MessageType.DELIVERY_STATUS_PD) {
            val title = getString(R.string.notif_bigpay_title)
            val body = getString(R.string.notif_package_delivery)
            NotificationHelper.show(this, title, body)
            profileManager.setCardDeliveryStatus(CardDeliveryStatus.PACKAGE_DELIVERED)

        }
    }

    private fun showDocumentsApprovalNotification(message: DocumentsApprovalMessage) {
        // Missing title or body become empty strings rather than falling back to the app title.
        val title = message.title ?: ""
        val body = message.body ?: ""
        NotificationHelper.show(this, title, body)
    }

    private fun showDuitRayaNotification() {
        val body = getString(R.string.notif_message_duit_raya)
        val title = getString(R.string.notif_bigpay_title)
        NotificationHelper.show(this, title, body)
    }

    private fun showGenericMessageNotification(message: GenericMessage?) {
        message ?: return
        // A null or empty deepLink yields no PendingIntent. Any non-empty value is parsed as a URI
        // as it stands, whatever its scheme.
        val pendingIntent = message.deepLink?.takeIf { it.isNotEmpty() }?.let { url ->
            createLaunchIntent(url)
        }
        val title = message.title ?: getString(R.string.notif_bigpay_title)
        NotificationHelper.show(this, title, message.body, pendingIntent = pendingIntent)
    }

    private fun showLendingNotification(lendingMsg: LendingMessage) {
        // The deep link depends on the lending title. BNPL disbursement, closure and
        // credit-increase titles go to bnpl. The four BNPL repayment titles add the eighth
        // argument as appId. Every other title goes to loans.
        val deeplinkUrl = "bigpay://" +
                when (lendingMsg.title) {
                    LendingTitle.BNPL_LENDING_DISBURSEMENT_TITLE,
                    LendingTitle.LENDING_APPLICATION_CLOSED_BNPL_TITLE,
                    LendingTitle.TRANSACTIONAL_LENDING_CREDIT_INCREASE_TITLE
                    -> {
                        "bnpl"
                    }
                    LendingTitle.BNPL_LENDING_REPAYMENT_FULL_AMOUNT_TITLE,
                    LendingTitle.BNPL_LENDING_REPAYMENT_PARTIAL_AMOUNT_TITLE,
                    LendingTitle.BNPL_LENDING_REPAYMENT_ZERO_AMOUNT_TITLE,
                    LendingTitle.BNPL_LENDING_REPAYMENT_FAILED_TITLE
                    -> {
                        "bnpl?appId=${lendingMsg.args.getOrNull(7)}"
                    }
                    else -> {
                        "loans${
                            if (lendingMsg.title == LendingTitle.LENDING_APPLICATION_CLOSED_TITLE && lendingMsg.args.size >= 2) {
                                "?subcontent=lendingPaidOff&amount=${lendingMsg.args[0]}${lendingMsg.args[1]}"
                            } else ""
                        }"

                    }
                }

        val launchIntent = createLaunchIntent(deeplinkUrl)

        val title = getString(lendingMsg.title.textResId)
        // Args are applied only when the message resource declares that it takes them; otherwise
        // the plain string is used.
        val body =
            when (lendingMsg.message.hasArgs) {
                true -> getString(lendingMsg.message.textResId, *lendingMsg.args)
                else -> getString(lendingMsg.message.textResId)
            }

        NotificationHelper.show(this, title, body, pendingIntent = launchIntent)
    }

    /**
     * The superclass call comes first so the Leanplum service also gets the new token. The token
     * is then stored through the app component's pushTokenRepository.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        BigPayApp.componentFor(this)
            .pushTokenRepository
            .saveToken(refreshedToken)
    }

    companion object {

        /**
         * Holds the most recently created service. It is written only in onCreate and never
         * cleared here.
         */
        private var instance: FCMMessagingService? = null

        /**
         * Nullable because no instance exists until Android has created the service at least once.
         */
        val service: FCMMessagingService?
            get() = instance

        /**
         * TargetApi only silences lint. NotificationChannel exists from API 26, so callers must
         * check the SDK level before calling this.
         */
        @TargetApi(26)
        fun createNotificationChannel(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val groupName = context.getString(R.string.notification_group_general)

            // The channel id general has to match the id notifications are posted to. Creating a
            // channel whose id already exists does not reset the importance the user has chosen.
            NotificationChannel(
                "general",
                groupName, NotificationManager.IMPORTANCE_DEFAULT
            )
                .also {
                    notificationManager.createNotificationChannel(it)
                }
        }
    }
}
