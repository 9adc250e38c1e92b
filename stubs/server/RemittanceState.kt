// Stands in for the BigPay back end's remittance data (see RemittanceRoutes): the pick lists the remittance forms
// offer and the banks each corridor pays into.
package server

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.CopyOnWriteArrayList

class RemittanceState {

    /** One pick-list entry; [parentId] is the entry it belongs under (a region's province, a bank's country). */
    data class Item(val id: String, val name: String, val code: String? = null, val description: String? = null,
                    val parentId: String? = null)

    /** The pick lists by their server name. */
    val dropdowns: MutableMap<String, MutableList<Item>> = ConcurrentHashMap()

    /** The banks reached through each payment network, by network and country ("UNIONPAY/CN"). */
    val supportedBanks: MutableMap<String, MutableList<Item>> = ConcurrentHashMap()

    /** A user's work as the employment step sent it: list ids of occupation and industry, and the employer. */
    data class Employment(val occupationId: String, val industryId: String, val companyName: String?)

    /** Each user's employment, by user id. */
    val employments: MutableMap<String, Employment> = ConcurrentHashMap()

    /**
     * A corridor money is sent through: the fee charged on top, the least and most that may be
     * sent, the margin the rate keeps against the mid-market rate, and what a bank charges for the
     * same transfer (fee and rate margin) for the savings shown.
     */
    data class Corridor(
        val id: String, val countryCode: String, val currency: String, val name: String,
        val fee: BigDecimal, val minAmount: BigDecimal, val maxAmount: BigDecimal, val rateMargin: Double,
        val bankFee: BigDecimal, val bankRateMargin: Double, val arrivalMinutes: Int,
        val cashPickupCode: String? = null, val schemeCode: String? = null, val splitName: Boolean = true,
    )

    /** A priced transfer, kept until it is sent or replaced. */
    data class Quote(val id: String, val user: String, val corridor: Corridor, val sendAmount: BigDecimal,
                     val receiveAmount: BigDecimal, val fee: BigDecimal, val rate: BigDecimal)

    /** A sent transfer. */
    data class Transfer(val id: Long, val user: String, val mode: String, val countryCode: String, val currency: String,
                        val amount: BigDecimal, val fee: BigDecimal, val receiveAmount: BigDecimal, val recipientId: Int?,
                        val recipientName: String, val pending: Boolean = false)

    /** A saved recipient: the fields the app sends, as JSON properties. */
    data class SavedRecipient(val id: Int, val user: String, val mode: String, val countryCode: String,
                              val fields: MutableMap<String, String?>)

    val corridors: MutableList<Corridor> = CopyOnWriteArrayList()
    val quotes: MutableMap<String, Quote> = ConcurrentHashMap()
    val transfers: MutableList<Transfer> = CopyOnWriteArrayList()
    val recipients: MutableList<SavedRecipient> = CopyOnWriteArrayList()
    val nextQuoteId = AtomicLong(1)
    val nextTransferId = AtomicLong(9_000_001)
    val nextRecipientId = AtomicInteger(1)

    /** How many recipients a user may save for one mode and country. */
    @Volatile var recipientLimit = 10

    /** The local transfer fee, charged on top of a transfer to a local bank account. */
    @Volatile var localFee: BigDecimal = BigDecimal("1.00")

    /** Transfers of more than this are held for a compliance review: recorded as pending. */
    @Volatile var reviewAbove: BigDecimal = BigDecimal("3000.00")

    /** The least and most a transfer to a local bank account may send. */
    @Volatile var localMinAmount: BigDecimal = BigDecimal("1.00")
    @Volatile var localMaxAmount: BigDecimal = BigDecimal("30000.00")

    private fun list(vararg items: Item): MutableList<Item> = CopyOnWriteArrayList(items.toList())

    init {
        dropdowns["relationships"] = list(Item("1", "Parent"), Item("2", "Spouse"), Item("3", "Sibling"), Item("4", "Friend"), Item("5", "Myself"))
        dropdowns["source-of-funds"] = list(Item("1", "Salary"), Item("2", "Savings"), Item("3", "Business income"))
        dropdowns["transfer-purposes"] = list(Item("1", "Family support"), Item("2", "Education"), Item("3", "Medical"), Item("4", "Gift"))
        dropdowns["occupations"] = list(Item("1", "Engineer", "EMPLOYED"), Item("2", "Teacher", "EMPLOYED"), Item("3", "Self-employed", "EMPLOYED"),
            Item("4", "Student", "NO_EMPLOYER"), Item("5", "Retired", "NO_EMPLOYER"))
        dropdowns["industries"] = list(Item("1", "Construction"), Item("2", "Education"), Item("3", "Retail"))
        dropdowns["nationalities"] = list(Item("MY", "Malaysian"), Item("ID", "Indonesian"), Item("PH", "Filipino"))
        dropdowns["banks"] = list(
            Item("101", "Bank Central Asia", "BCA", "SWIFT: CENAIDJA", "ID"),
            Item("102", "Bank Mandiri", "BMRI", "SWIFT: BMRIIDJA", "ID"),
            Item("201", "BDO Unibank", "BDO", "SWIFT: BNORPHMM", "PH"),
        )
        dropdowns["cash-pickup-provinces"] = list(Item("P1", "Metro Manila", parentId = "PH_CASHPICKUP"), Item("P2", "Cebu", parentId = "PH_CASHPICKUP"))
        dropdowns["cash-pickup-regions"] = list(
            Item("R1", "Makati", parentId = "P1"), Item("R2", "Quezon City", parentId = "P1"), Item("R3", "Cebu City", parentId = "P2"),
        )
        dropdowns["cash-pickup-locations"] = list(Item("L1", "Makati branch", parentId = "R1"), Item("L2", "Cebu branch", parentId = "R3"))
        dropdowns["id-types/ID"] = list(Item("KTP", "KTP"), Item("PASSPORT", "Passport"))
        dropdowns["id-types/PH"] = list(Item("UMID", "UMID"), Item("PASSPORT", "Passport"))
        dropdowns["card-replacement-reasons"] = list(Item("LOST", "Lost"), Item("DAMAGED", "Damaged"))
        corridors += Corridor("ID", "ID", "IDR", "Indonesia", BigDecimal("8.00"), BigDecimal("10.00"), BigDecimal("5000.00"),
            0.005, BigDecimal("25.00"), 0.03, 15)
        corridors += Corridor("PH", "PH", "PHP", "Philippines", BigDecimal("6.00"), BigDecimal("10.00"), BigDecimal("5000.00"),
            0.006, BigDecimal("25.00"), 0.03, 15)
        corridors += Corridor("PH_CASHPICKUP", "PH", "PHP", "Philippines (cash pick-up)", BigDecimal("9.00"), BigDecimal("10.00"),
            BigDecimal("2000.00"), 0.006, BigDecimal("25.00"), 0.03, 15, cashPickupCode = "PH_CASHPICKUP")
        corridors += Corridor("CN", "CN", "CNY", "China", BigDecimal("10.00"), BigDecimal("50.00"), BigDecimal("10000.00"),
            0.004, BigDecimal("30.00"), 0.025, 60 * 24, schemeCode = "CN_UNIONPAY", splitName = false)
        supportedBanks["UNIONPAY/CN"] = list(
            Item("ICBC", "Industrial and Commercial Bank of China", "ICBC", "Debit cards starting with 62"),
            Item("BOC", "Bank of China", "BOC", "Debit cards starting with 62"),
            Item("CCB", "China Construction Bank", "CCB"),
        )
    }
}
