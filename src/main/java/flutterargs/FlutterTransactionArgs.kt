package flutterargs

import filters.ActivityFilter
import flutterscreens.FlutterScreen

/** The Flutter part's transaction list, filtered by [filters]. */
class FlutterTransactionArgs(private val filters: List<ActivityFilter>) : FlutterScreen {

    override fun route(): String = "/transactions"

    override fun arguments(): Map<String, Any?> = mapOf("filters" to filters.map { mapOf("field" to it.field, "value" to it.value) })
}
