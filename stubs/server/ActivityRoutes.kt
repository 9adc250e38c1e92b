// Stands in for the BigPay back end's activity list of the home (see BigPayServer): one page of the signed-in user's
// activity, newest first: their transactions (not hidden), the trips they ended abroad and their remittances held for
// review, each an item of its type ("TRANSACTION", "EVENT" with a "TRIP_END" event, "LOCKED_REMITTANCE").
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import server.HomeRoutes.dateOf

object ActivityRoutes {

    private fun item(type: String, id: String, data: JsonObject) = JsonObject().apply {
        addProperty("type", type)
        addProperty("version", 1)
        addProperty("id", id)
        add("data", data)
    }

    private fun tripJson(trip: ActivityState.Trip) = item("EVENT", "trip-${trip.id}", JsonObject().apply {
        addProperty("type", "TRIP_END")
        addProperty("id", trip.id)
        add("timestamp", Gson().toJsonTree(dateOf(trip.end)))
        add("parameters", JsonObject().apply {
            addProperty("countryCode", trip.countryCode)
            addProperty("linkedId", trip.id)
            addProperty("totalAmount", trip.total)
            addProperty("totalCurrency", trip.currency)
            addProperty("startDateTime", trip.start)
            addProperty("endDateTime", trip.end)
            addProperty("days", trip.days)
        })
    })

    private fun lockedJson(locked: ActivityState.LockedRemittance) = item("LOCKED_REMITTANCE", locked.id, JsonObject().apply {
        addProperty("id", locked.id)
        addProperty("reviewStatus", locked.status)
        add("timestamp", Gson().toJsonTree(dateOf(locked.date)))
        addProperty("beneficiaryFirstName", locked.firstName)
        addProperty("beneficiaryLastName", locked.lastName)
        addProperty("totalAmount", locked.amount)
        addProperty("transCurrency", locked.currency)
        addProperty("billingCurrency", locked.billingCurrency)
    })

    fun install(server: BigPayServer) {
        server.route("GET", "/activity") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val all = (state.home.transactions.filter { it.user == user && !it.hidden }
                .map { it.date to item("TRANSACTION", it.id.toString(), HomeRoutes.transactionJson(it)) } +
                state.activity.trips.filter { it.user == user }.map { it.end to tripJson(it) } +
                state.activity.lockedRemittances.filter { it.user == user }.map { it.date to lockedJson(it) })
                .sortedByDescending { it.first }
            HomeRoutes.page(request, all) { it.second }
        }
    }
}
