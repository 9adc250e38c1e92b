// Stands in for the BigPay back end's data of the settings pages (see BigPayServer): loyalty rules per region,
// the users' AirAsia sync and the remittance fees per corridor, in memory.
package server

import java.util.concurrent.ConcurrentHashMap

class SettingsState {

    data class PointRule(val label: String, val description: String)

    /** How points are earned, by region ("my", "sg"). */
    val pointRules: MutableMap<String, MutableList<PointRule>> = ConcurrentHashMap()

    /** The users whose AirAsia account is synced with their points. */
    val airAsiaSynced: MutableSet<String> = ConcurrentHashMap.newKeySet()

    data class Fee(val countryCode: String, val title: String, val amount: java.math.BigDecimal)

    /** The fee of one transfer to each destination, by sending region. */
    val remittanceFees: MutableMap<String, MutableList<Fee>> = ConcurrentHashMap()

    /** A document at i/tc/<name>; [listed] ones are the terms the terms index lists (the card fees page is opened from its own entry). */
    data class Document(val title: String, val html: String, val listed: Boolean = true)

    /** The terms documents served under i/tc/, by file name. */
    val termsDocuments: MutableMap<String, Document> = ConcurrentHashMap()

    data class Faq(val id: Long, val question: String, val answer: String, val category: String, val header: String, val top: Boolean)

    /** The help centre's questions, by region ("my", "sg"). */
    val faqs: MutableMap<String, MutableList<Faq>> = ConcurrentHashMap()

    /** The answers' votes by question id: how many found the answer helpful, and how many did not. */
    val faqVotes: MutableMap<Long, IntArray> = ConcurrentHashMap()

    /** The pushes each user chose to get, by user and kind; a kind the user never set is on. */
    val notificationSettings: MutableMap<String, MutableMap<String, Boolean>> = ConcurrentHashMap()

    /** The kinds of push a user can switch off. */
    val notificationKinds = listOf("paymentReceived", "paymentSent", "lowBalance", "subscriptionsDue")

    /** What a referral earns the user whose code a new user signed up with, by region. */
    val referralRewards: MutableMap<String, java.math.BigDecimal> = ConcurrentHashMap()

    /** A user's referral code: their id's letters and digits, upper case, after "BP". */
    fun referralCode(user: String): String = "BP" + user.filter { it.isLetterOrDigit() }.uppercase()

    /** The key BigPay QR codes of each region are sealed with (Base64, 16 bytes), made once per server. */
    val qrKeys: MutableMap<String, String> = ConcurrentHashMap()

    fun qrKey(region: String): String = qrKeys.getOrPut(region) {
        java.util.Base64.getEncoder().encodeToString(ByteArray(16).also { java.security.SecureRandom().nextBytes(it) })
    }

    data class ContributionRecipient(val id: String, val name: String, val typeCode: String, val multipleAmount: java.math.BigDecimal,
                                     val bankCode: String, val accountNumber: String)

    /** The causes of the contribution campaign. */
    val contributionRecipients: MutableList<ContributionRecipient> = java.util.concurrent.CopyOnWriteArrayList(listOf(
        ContributionRecipient("c-1", "Wildlife rescue", "DNT0001", java.math.BigDecimal.ZERO, "MBB", "5140 1234 5678"),
        ContributionRecipient("c-2", "Education fund", "DNT0002", java.math.BigDecimal("10"), "CIMB", "8001 2233 4455"),
    ))

    /** The BIG Points of each user, by user (none yet: 0). */
    val points: MutableMap<String, java.math.BigDecimal> = ConcurrentHashMap()

    /** A user's DuitNow account number: 16 digits made from their id. */
    fun duitNowAccount(user: String): String =
        (user.filter { it.isDigit() }.ifEmpty { user.hashCode().toString().filter { it.isDigit() } }).padStart(16, '0').takeLast(16)

    /** The profile pictures users uploaded, by user. */
    val avatars: MutableMap<String, String> = ConcurrentHashMap()

    data class EmployeeDetails(val number: String, val email: String)

    /** The AirAsia staff details users saved, by user. */
    val airAsiaEmployees: MutableMap<String, EmployeeDetails> = ConcurrentHashMap()

    init {
        referralRewards["my"] = java.math.BigDecimal("10.00")
        referralRewards["sg"] = java.math.BigDecimal("5.00")
        faqs["my"] = mutableListOf(
            Faq(1, "How do I top up my account?", "Tap Top up on the home screen and choose a card or bank.", "GETTING_STARTED", "Getting started", true),
            Faq(2, "How do I lock my card?", "Open Card and switch on Lock card; switch it off to use the card again.", "MY_CARD", "My card", true),
            Faq(3, "What are my limits?", "Your wallet holds up to RM 4,999; each payment can be up to the amount in your wallet.", "LIMITS", "Limits", true),
            Faq(4, "How do I change my phone number?", "Go to Profile, Personal details, and tap your phone number.", "PROFILE", "Profile", false),
            Faq(5, "What does the travel insurance cover?", "Medical costs and trip delays; the policy lists every case.", "INSURANCE", "Insurance", false),
        )
        faqs["sg"] = mutableListOf(
            Faq(11, "How do I top up my account?", "Tap Top up on the home screen and choose a card.", "GETTING_STARTED", "Getting started", true),
        )
        termsDocuments["terms.html"] = Document("Terms of use",
            "<h1>Terms of use</h1><p>These terms govern the use of the app and the card.</p>" +
                "<p>How we keep your data is set out in the <a href=\"bigpay://tc/privacy.html\">privacy notice</a>.</p>")
        termsDocuments["referral.html"] = Document("Referral terms",
            "<h1>Referral terms</h1><p>A referral reward is paid once the friend you invited has activated their card.</p>")
        termsDocuments["privacy.html"] = Document("Privacy notice",
            "<h1>Privacy notice</h1><p>We keep the data we need to run your account, and no more.</p>")
        termsDocuments["fees"] = Document("Card fees",
            "<h1>Card fees</h1><p>A replacement card costs 10.00 in your currency; spending abroad is charged at the network's rate with no mark-up.</p>", listed = false)
        remittanceFees["my"] = mutableListOf(
            Fee("ID", "Indonesia", java.math.BigDecimal("7.00")),
            Fee("PH", "Philippines", java.math.BigDecimal("5.50")),
            Fee("SG", "Singapore", java.math.BigDecimal("8.00")),
        )
        remittanceFees["sg"] = mutableListOf(
            Fee("MY", "Malaysia", java.math.BigDecimal("3.00")),
            Fee("IN", "India", java.math.BigDecimal("4.50")),
        )
        pointRules["my"] = mutableListOf(
            PointRule("Card spending", "1 point for every RM1 spent with your card"),
            PointRule("Overseas spending", "2 points for every RM1 spent abroad"),
        )
        pointRules["sg"] = mutableListOf(
            PointRule("Card spending", "1 point for every S$1 spent with your card"),
        )
    }
}
