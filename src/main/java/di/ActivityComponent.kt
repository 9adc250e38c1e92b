package di

/**
 * The screens' object graph: fills a screen's (or view's, service's) `@Inject` fields. The
 * `injectX` forms are the names that single screens call; they all inject the same way.
 * Hand-written; the implementation is [DaggerActivityComponent].
 */
interface ActivityComponent {

    /** Sets every `@Inject` field of [target] (its class and superclasses) from the graph. */
    fun inject(target: Any)

    /** The graph's instance of [type]. */
    fun <T : Any> get(type: Class<T>): T

    fun zendeskManager(): support.ZendeskManager = get(support.ZendeskManager::class.java)

    fun injectAboutBigPayActivity(target: Any) = inject(target)
    fun injectAccountBlockedActivity(target: Any) = inject(target)
    fun injectAccountNumberHelp(target: Any) = inject(target)
    fun injectActivity(target: Any) = inject(target)
    fun injectAddNumber(target: Any) = inject(target)
    fun injectAirAsiaEmployeeActivity(target: Any) = inject(target)
    fun injectAlipayInfoActivity(target: Any) = inject(target)
    fun injectAmendAmount(target: Any) = inject(target)
    fun injectBankChoosingActivity(target: Any) = inject(target)
    fun injectBillsReceiptOnly(target: Any) = inject(target)
    fun injectBlockedRestorePasscodeActivity(target: Any) = inject(target)
    fun injectCashPickupInfoActivity(target: Any) = inject(target)
    fun injectDataChoosingActivity(target: Any) = inject(target)
    fun injectEarnPointActivity(target: Any) = inject(target)
    fun injectEkycReverificationIntro(target: Any) = inject(target)
    fun injectFraudLock(target: Any) = inject(target)
    fun injectFullListOfRecipientAlertActivity(target: Any) = inject(target)
    fun injectGenericAboutYouActivity(target: Any) = inject(target)
    fun injectGenericInform(target: Any) = inject(target)
    fun injectIdReverificationStatus(target: Any) = inject(target)
    fun injectIdTypeInfoActivity(target: Any) = inject(target)
    fun injectIntroSignupInfoLayout(target: Any) = inject(target)
    fun injectKeyboardWarningActivity(target: Any) = inject(target)
    fun injectNameOnCardActivity(target: Any) = inject(target)
    fun injectNotifyMe(target: Any) = inject(target)
    fun injectPasscodeActivity(target: Any) = inject(target)
    fun injectPayFriends(target: Any) = inject(target)
    fun injectPayFriendsDuitRaya(target: Any) = inject(target)
    fun injectProofOfAddressActivity(target: Any) = inject(target)
    fun injectRecipientBankDetailsActivity(target: Any) = inject(target)
    fun injectReferralCodeActivity(target: Any) = inject(target)
    fun injectRejectedDocumentVerification(target: Any) = inject(target)
    fun injectRemittanceFeeExplanationActivity(target: Any) = inject(target)
    fun injectRemittanceNoNetworkActivity(target: Any) = inject(target)
    fun injectRemittancePendingActivity(target: Any) = inject(target)
    fun injectSelectBank(target: Any) = inject(target)
    fun injectSelectLocation(target: Any) = inject(target)
    fun injectShowP2PGifActivity(target: Any) = inject(target)
    fun injectSplitBill(target: Any) = inject(target)
    fun injectTopUpMaintenanceActivity(target: Any) = inject(target)
    fun injectTransactionLimitError(target: Any) = inject(target)
    fun injectTripSummary(target: Any) = inject(target)
    fun injectUnionPayInfoActivity(target: Any) = inject(target)
    fun injectUnsupportedLocation(target: Any) = inject(target)
    fun injectUserSavingsActivity(target: Any) = inject(target)

    /** Where the push service's registration token is kept. */
    val pushTokenRepository: com.telsalia.bigpay.app.pushnotifications.PushTokenRepository
        get() = get(com.telsalia.bigpay.app.pushnotifications.PushTokenRepository::class.java)

    /** This graph with a screen's own module: the screen answers for its Activity and Context. */
    fun plus(module: en.ActivityModule): ActivityComponent {
        val parent = this
        return object : ActivityComponent {
            // Each @Inject field (of the class and its superclasses) comes from this graph, so the screen answers first.
            override fun inject(target: Any) {
                var type: Class<*>? = target.javaClass
                while (type != null && type != Any::class.java) {
                    for (field in type.declaredFields) {
                        if (!field.isAnnotationPresent(javax.inject.Inject::class.java) || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                        field.isAccessible = true
                        field.set(target, get(field.type))
                    }
                    type = type.superclass
                }
            }

            override fun <T : Any> get(type: Class<T>): T =
                if (type.isInstance(module.activity)) type.cast(module.activity) else parent.get(type)
        }
    }

    /** A top-up presenter for the user's own top-up. */
    fun createPresenterDefault(): et.TopUpPresenter =
        get(et.TopUpPresenter::class.java).apply { flow = et.TopUpPresenter.Flow.DEFAULT }

    /** A top-up presenter for the first top-up after sign-up. */
    fun createPresenterInitial(): et.TopUpPresenter =
        get(et.TopUpPresenter::class.java).apply { flow = et.TopUpPresenter.Flow.INITIAL }

    /** A top-up presenter for money that a payment needs. */
    fun createPresenterPayment(): et.TopUpPresenter =
        get(et.TopUpPresenter::class.java).apply { flow = et.TopUpPresenter.Flow.PAYMENT }
}
