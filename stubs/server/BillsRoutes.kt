// Stands in for the BigPay back end's bill payments (see BigPayServer): the billers, the user's saved bills and their
// monthly reminders, checking a bill with its biller and paying it from the wallet balance (PaymentState). Answered
// from ServerState.bills.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Each route first looks up the bearer token's user and answers 401 if there is none. Check and
 * pay share bill. It finds the biller among the companies of the request's region, then tests the
 * amount and then the customer number. Pay calls payments.pay only after all of these pass, and a
 * null from it answers NOT_ENOUGH_CARD_BALANCE. After that it stores the payment, records a home
 * transaction with the amount negated and, when saveBill is true, saves the bill.
 */
object BillsRoutes {

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    private fun iso(date: java.util.Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun json(company: BillsState.Company) = JsonObject().apply {
        addProperty("id", company.id)
        addProperty("name", company.name)
        addProperty("accountType", company.accountType)
        addProperty("minAmount", company.minAmount)
        addProperty("maxAmount", company.maxAmount)
    }

    private fun json(saved: BillsState.Saved) = JsonObject().apply {
        addProperty("id", saved.id)
        add("company", json(saved.company))
        addProperty("accountNumber", saved.accountNumber)
        saved.reminderDay?.let { day -> add("reminder", JsonObject().apply { addProperty("dayOfMonth", day) }) }
    }

    /**
     * The bill in [details] (a PayBillDetails: company id, customer number, amount) as the biller sees it, or the
     * error the biller answers with.
     */
    private fun bill(details: JsonObject?, request: BigPayServer.Request, state: ServerState):
        Pair<Triple<BillsState.Company, String, BigDecimal>?, Pair<Int, Any>?> {
        val companyId = details?.getAsJsonObject("company")?.text("id")
        val company = state.bills.companies[request.region]?.firstOrNull { it.id == companyId }
            ?: return null to (400 to BigPayServer.error("BILL_PAYMENTS_COMPANY_INACTIVE", "No biller $companyId"))
        val number = details?.text("accountNumber").orEmpty()
        val amount = details?.text("amount")?.toBigDecimalOrNull()
        return when {
            // A missing or unreadable amount is null here and gets the below-minimum error.
            amount == null || amount < company.minAmount ->
                null to (400 to BigPayServer.error("BILL_PAYMENTS_INVALID_AMOUNT_LESS_MIN", "${company.name} takes at least ${company.minAmount}"))
            amount > company.maxAmount ->
                null to (400 to BigPayServer.error("BILL_PAYMENTS_INVALID_AMOUNT_GREATER_MAX", "${company.name} takes at most ${company.maxAmount}"))
            number.isBlank() || number in state.bills.unknownAccounts ->
                null to (400 to BigPayServer.error("BILL_DECLINED_INVALID_ACCOUNT_NUMBER", "${company.name} knows no customer $number"))
            else -> Triple(company, number, amount) to null
        }
    }

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    fun install(server: BigPayServer) {
        server.route("GET", "/bills/companies") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            200 to JsonArray().apply { state.bills.companies[request.region].orEmpty().forEach { add(json(it)) } }
        }
        server.route("GET", "/bills/saved") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            200 to JsonArray().apply { state.bills.saved.filter { it.user == user }.forEach { add(json(it)) } }
        }
        server.route("POST", "/bills/check") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val (bill, refused) = bill(body(request), request, state)
            if (bill == null) return@route refused!!
            200 to JsonObject().apply { addProperty("canPay", state.payments.balance(user) >= bill.third) }
        }
        // Sets (or, without a reminder, removes) the monthly reminder of the user's bill, saving the bill if it was not.
        server.route("PUT", "/bills/reminder") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request)
            val company = state.bills.companies[request.region]?.firstOrNull { it.id == body?.text("companyId") }
                ?: return@route 400 to BigPayServer.error("BILL_PAYMENTS_COMPANY_INACTIVE", "No biller ${body?.text("companyId")}")
            val number = body?.text("accountNumber").orEmpty()
            val day = body?.getAsJsonObject("reminder")?.get("dayOfMonth")?.asInt
            if (number.isBlank() || day != null && day !in 1..28) return@route 400 to BigPayServer.error("bad_reminder", "A bill number and a day 1 to 28")
            // A bill that matches on user, biller and number is replaced in place. Otherwise a new
            // one with a random id is added, so repeated calls keep one entry.
            val index = state.bills.saved.indexOfFirst { it.user == user && it.company == company && it.accountNumber == number }
            val saved = (state.bills.saved.getOrNull(index) ?: BillsState.Saved(UUID.randomUUID().toString(), user, company, number)).copy(reminderDay = day)
            if (index < 0) state.bills.saved.add(saved) else state.bills.saved[index] = saved
            200 to json(saved)
        }
        server.route("POST", "/bills/pay") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val details = body(request)?.getAsJsonObject("details")
            val (bill, refused) = bill(details, request, state)
            if (bill == null) return@route refused!!
            val (company, number, amount) = bill
            state.payments.pay(user, amount, "Bill ${company.id} $number")
                ?: return@route 400 to BigPayServer.error("BILL_PAYMENTS_NOT_ENOUGH_CARD_BALANCE", "The balance does not cover $amount")
            val payment = BillsState.Payment(UUID.randomUUID().toString(), user, company, number, amount, details?.text("description"))
            state.bills.payments.add(payment)
            state.home.record(user, company.name, amount.negate(), state.region(request.region).currency, "BP", "BILL_PAYMENT")
            if (details?.get("saveBill")?.asBoolean == true && state.bills.saved.none { it.user == user && it.company == company && it.accountNumber == number }) {
                state.bills.saved.add(BillsState.Saved(UUID.randomUUID().toString(), user, company, number))
            }
            200 to JsonObject().apply {
                addProperty("reference", payment.reference)
                addProperty("destDisplayName", company.name)
                addProperty("amount", amount)
                addProperty("fee", BigDecimal.ZERO)
                addProperty("date", iso(payment.date))
                addProperty("defaultName", company.name)
                addProperty("paymentMethod", "BigPay")
                addProperty("transactionTime", iso(payment.date))
            }
        }
    }
}
