package repository

import api.ApiExecutor
import api.RemittanceApi
import model.SupportedBanksResponse
import remittance.ChooserDataType
import sn.ChooserItem
import sn.LocalCountry
import subscriber.BaseSubscriber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The remittance forms' pick lists and supported banks, fetched from the server. The banks last
 * fetched are kept ([supportedBanks]) for the screen that lists them.
 */
@Singleton
class DropdownsRepository @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) {

    /** The last supported-banks answer; null before the first one arrives. */
    var supportedBanks: SupportedBanksResponse? = null
        private set

    fun fetchSupportedBanks(network: String, country: String, subscriber: BaseSubscriber<SupportedBanksResponse>) {
        executor.enqueue(api.getSupportedBanks(network, country)) { result ->
            result.onSuccess { supportedBanks = it }
            subscriber.deliver(result)
        }
    }

    /** The country of the transfer being set up; the bank list is this country's. */
    var transferCountry: LocalCountry? = null

    /** The entries of [type]'s list (only those under [parentId] when given). */
    fun fetchItems(type: ChooserDataType, parentId: String? = null, onResult: (Result<List<ChooserItem>>) -> Unit) {
        executor.enqueue(api.getDropdown(type.path, parentId), onResult)
    }
}
