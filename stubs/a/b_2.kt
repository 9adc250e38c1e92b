// Stand-in for the Skyflow Android SDK's shrunk vault `Client` (a.b_2). No Skyflow vault is
// reachable here: each vault (by URL and id) is kept in memory for the process. insert (d) stores
// each field value under a new token (or the token of an equal value in an upsert column) and
// answers the tokens; detokenize (a) answers the values, plain, masked (all but the last four
// characters as X) or redacted. Every call first asks the token provider for a bearer token and
// fails without one.
package a

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class b_2 internal constructor(private val configuration: c_2) {

    private class Entry(val table: String, val column: String, val value: String)

    private val vault: MutableMap<String, Entry>
        get() = synchronized(vaults) { vaults.getOrPut(configuration.vaultURL + "/" + configuration.vaultID) { LinkedHashMap() } }

    /** Insert: [records] holds {"records": [{"table", "fields": {column: value}}]}. */
    fun d(records: JSONObject, options: f_2, callback: a_2) = authorised(callback) {
        val upsert = HashSet<Pair<String, String>>()
        options.upsert?.let { for (i in 0 until it.length()) upsert += it.getJSONObject(i).let { o -> o.getString("table") to o.getString("column") } }
        val input = records.optJSONArray("records") ?: throw IllegalArgumentException("No records")
        val answer = JSONArray()
        for (i in 0 until input.length()) {
            val record = input.getJSONObject(i)
            val table = record.optString("table").ifEmpty { throw IllegalArgumentException("Record $i names no table") }
            val fields = record.optJSONObject("fields") ?: throw IllegalArgumentException("Record $i has no fields")
            val tokens = JSONObject()
            for (column in fields.keys()) {
                val value = fields.get(column).takeUnless { it == JSONObject.NULL }?.toString() ?: continue
                tokens.put(column, tokenFor(table, column, value, (table to column) in upsert))
            }
            tokens.put("skyflow_id", UUID.nameUUIDFromBytes((table + tokens).toByteArray()).toString())
            answer.put(JSONObject().put("table", table).put("fields", if (options.tokens) tokens else JSONObject().put("skyflow_id", tokens.get("skyflow_id"))))
        }
        callback.onSuccess(JSONObject().put("records", answer))
    }

    /** Detokenize: [records] holds {"records": [{"token", "redaction"}]}; an unknown token fails the call. */
    fun a(records: JSONObject, callback: a_2) = authorised(callback) {
        val input = records.optJSONArray("records") ?: throw IllegalArgumentException("No records")
        val answer = JSONArray()
        for (i in 0 until input.length()) {
            val record = input.getJSONObject(i)
            val token = record.optString("token")
            val entry = synchronized(vaults) { vault[token] } ?: throw IllegalArgumentException("Token not found: $token")
            val redaction = when (val r = record.opt("redaction")) {
                is i_2 -> r
                is String -> i_2.values().firstOrNull { it.name == r } ?: i_2.DEFAULT
                else -> i_2.DEFAULT
            }
            answer.put(JSONObject().put("token", token).put("value", redact(entry.value, redaction)))
        }
        callback.onSuccess(JSONObject().put("records", answer))
    }

    private fun tokenFor(table: String, column: String, value: String, upsert: Boolean): String = synchronized(vaults) {
        if (upsert) vault.entries.firstOrNull { (_, e) -> e.table == table && e.column == column && e.value == value }?.let { return it.key }
        UUID.randomUUID().toString().also { vault[it] = Entry(table, column, value) }
    }

    private fun redact(value: String, redaction: i_2): String = when (redaction) {
        i_2.PLAIN_TEXT -> value
        i_2.REDACTED -> "*REDACTED*"
        i_2.MASKED, i_2.DEFAULT -> "X".repeat((value.length - 4).coerceAtLeast(0)) + value.takeLast(4)
    }

    private fun authorised(callback: a_2, work: () -> Unit) {
        configuration.tokenProvider.a(object : a_2 {
            override fun onSuccess(responseBody: Any) {
                if (responseBody.toString().isBlank()) {
                    callback.a(IllegalStateException("No bearer token"))
                    return
                }
                try {
                    work()
                } catch (e: IllegalArgumentException) {
                    callback.a(JSONObject().put("error", JSONObject().put("code", 400).put("description", e.message)))
                }
            }

            override fun a(exception: Any) = callback.a(exception)
        })
    }

    private companion object {
        val vaults = HashMap<String, MutableMap<String, Entry>>()
    }
}
