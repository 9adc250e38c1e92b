// Stands in for the BigPay back end's remittance data (see RemittanceRoutes): the pick lists the remittance forms
// offer and the banks each corridor pays into.
package server

import java.util.concurrent.ConcurrentHashMap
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
        supportedBanks["UNIONPAY/CN"] = list(
            Item("ICBC", "Industrial and Commercial Bank of China", "ICBC", "Debit cards starting with 62"),
            Item("BOC", "Bank of China", "BOC", "Debit cards starting with 62"),
            Item("CCB", "China Construction Bank", "CCB"),
        )
    }
}
