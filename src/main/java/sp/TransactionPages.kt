package sp

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.response.Transaction

/**
 * Every transaction (not hidden) of the days [from]..[to] (both included) and of [category] when
 * given, read page by page (GET transactions, 100 a page).
 */
fun ApiExecutor.allTransactions(
    api: TransactionsApi,
    from: String,
    to: String,
    category: String? = null,
    onResult: (Result<List<Transaction>>) -> Unit,
) {
    fun load(page: Int, read: List<Transaction>) {
        enqueue(api.getTransactions(page, 100, false, category, from, to)) { result ->
            result.onSuccess { content ->
                val all = read + content.content
                if (page + 1 < content.totalPages) load(page + 1, all) else onResult(Result.success(all))
            }.onFailure { onResult(Result.failure(it)) }
        }
    }
    load(0, emptyList())
}
