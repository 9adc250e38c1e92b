package solsavel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import localstorage.KeyValueStorage

/**
 * Uses [KeyValueStorage] to persist data. All suspending functions in this class
 * run on the persistence dispatcher, so they can be called from any thread dispatcher.
 */
class SolsaVelStorage(
    private val storage: KeyValueStorage,
    private val persistenceDispatcher: CoroutineDispatcher
) {
    /**
     * Add ID of the send-once campaign already sent to the device.
     * Such campaign ID is stored because a "send-once" campaign
     * should be sent only once.
     */
    internal suspend fun addSendOnceCampaign(campaignId: String): Unit = withContext(persistenceDispatcher) {
        // Read-modify-write: the whole list is read, extended and written back, so an ID already
        // present is stored again as a duplicate.
        val existing = getSendOnceCampaignIds()
        val updated = existing.toMutableList()
        updated.add(campaignId)

        storage.set(KEY_SEND_ONCE_CAMPAIGN_IDS, SendOnceCampaignsStorage(updated), SendOnceCampaignsStorage::class.java)
    }

    /**
     * Get IDs of the send-once campaigns already sent to the device,
     * or an empty list when none are stored.
     */
    internal suspend fun getSendOnceCampaignIds(): List<String> = withContext(persistenceDispatcher) {
        // A null result is cast safely and becomes an empty list.
        val storage = storage.get(KEY_SEND_ONCE_CAMPAIGN_IDS, SendOnceCampaignsStorage::class.java) as SendOnceCampaignsStorage?
        storage?.campaignIds ?: listOf()
    }

    /**
     * Remove ID of a "send-once" campaign from the stored list.
     */
    internal suspend fun removeSendOnceCampaign(campaignId: String): Unit = withContext(persistenceDispatcher) {
        // Drops every copy of the ID, so duplicates left by addSendOnceCampaign go too; an absent
        // ID rewrites the list unchanged.
        val updated = getSendOnceCampaignIds().filter { it != campaignId }
        storage.set(KEY_SEND_ONCE_CAMPAIGN_IDS, SendOnceCampaignsStorage(updated), SendOnceCampaignsStorage::class.java)
    }

    companion object {
        /**
         * Renaming this key hides all IDs stored under the old one.
         */
        private const val KEY_SEND_ONCE_CAMPAIGN_IDS = "SolsaVelStorage.KEY_SEND_ONCE_CAMPAIGN_IDS"
    }
}
