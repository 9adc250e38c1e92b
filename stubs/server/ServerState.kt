// Stands in for the BigPay back end's data (see BigPayServer): the regions and their app settings, in memory.
package server

import java.util.concurrent.ConcurrentHashMap

class ServerState {

    /** A region's settings: the app versions it accepts and the Android releases it supports. */
    data class Region(
        val country: String,
        val currency: String,
        @Volatile var minimumVersion: Int,
        @Volatile var latestVersion: Int,
        @Volatile var minimumSdk: Int,
        @Volatile var newRequiredSdk: Int,
        @Volatile var deprecationDate: String,
        @Volatile var minimumTopUp: Double,
        @Volatile var signupEnabled: Boolean,
        val features: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet(),
    )

    private val regions = ConcurrentHashMap<String, Region>()

    /** Home, transactions and abroad data (area D). */
    val home = HomeState()

    /** Trips ended and remittances held for review, of the home's activity list (area D). */
    val activity = ActivityState()

    /** Loyalty rules, AirAsia sync and fees of the settings pages (area H). */
    val settings = SettingsState()

    /** The push token of each user's phone (PushRoutes). */
    val pushTokens = ConcurrentHashMap<String, String>()

    /** The support chat the app's users are sent to (SupportChatRoutes); none until one is set up. */
    @Volatile var supportChat: SupportChatRoutes.Chat? = null

    /** Top-up and payment data (area E). */
    val payments = PaymentState()

    /** Money between users: requests, locks and the daily limit (area E). */
    val p2p = P2PState()
    /** Remittance pick lists and supported banks (area F). */
    val remittance = RemittanceState()

    /** The users' cards (area G). */
    val cards = CardState()

    /** Singpass authorizations and the people behind them. */
    val singpass = SingpassState()

    /** The users' passcodes (area C). */
    val passcodes = PasscodeState()

    /** The customers' profiles and the regions' address data (area G). */
    val profiles = ProfileState()

    /** The users' identity verification (area C). */
    val verification = VerificationState()

    /** The accounts by phone, and the codes and links that prove a phone (area C). */
    val auth = AuthState()

    /** Sign-up's wait list, names on cards, card delivery and referral codes (area C). */
    val signUp = SignUpState()

    /** Terms accepted and the steps asked after log-in (area C). */
    val loginSteps = LoginStepsState()

    /** The people with BigPay ids and their friend lists (area E). */
    val friends = FriendsState()

    /** The split bill requests sent to friends (area E). */
    val splitBills = SplitBillState()

    /** The billers, saved bills and bills paid (area E). */
    val bills = BillsState()

    init {
        // Malaysia and Singapore, the two regions the server-selection screen offers.
        // Both take a first top-up at sign-up (TOPUP_INITIAL); Singapore also signs up with Singpass.
        addRegion(Region("MY", "MYR", 1, 1, 23, 23, "", 10.0, true).apply { features += "TOPUP_INITIAL" })
        addRegion(Region("SG", "SGD", 1, 1, 23, 23, "", 5.0, true).apply { features += listOf("TOPUP_INITIAL", "SIGNUP_SINGPASS") })
    }

    fun addRegion(region: Region) {
        regions[region.country.lowercase()] = region
    }

    fun hasRegion(key: String): Boolean = regions.containsKey(key.lowercase())

    fun region(key: String): Region = regions[key.lowercase()] ?: throw IllegalArgumentException("No region $key")

    /** Android release names by API level, for the OS-support answer. */
    fun releaseName(sdk: Int): String = when {
        sdk >= 35 -> "15"
        sdk >= 34 -> "14"
        sdk >= 33 -> "13"
        sdk >= 31 -> "12"
        sdk >= 30 -> "11"
        sdk >= 29 -> "10"
        sdk >= 28 -> "9"
        sdk >= 26 -> "8"
        sdk >= 24 -> "7"
        else -> "6"
    }
}
