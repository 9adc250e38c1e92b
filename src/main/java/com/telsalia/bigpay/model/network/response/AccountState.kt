package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class AccountState(
    @SerializedName("cards") val cards: List<CardData>,
    @SerializedName("wallets") val wallets: List<Wallet>,
    @SerializedName("fraudLock") val fraudLock: Boolean
) {

    /**
     * Matches the id "DEFAULT" ignoring case; null when no wallet matches.
     */
    fun getDefaultWallet() = wallets.firstOrNull { it.id.equals("DEFAULT", true) }

    fun getCurrentCard(): CardData? {
        when {
            // Zero or one card is returned as is, even if inactive or blocked.
            cards.size <= 1 -> return cards.firstOrNull()
            else -> {
                // Filter out cards that are still waiting for creation or are inactive
                val filteredCards =
                    cards.filter { it.cardStatus !in listOf(BigpayCardStatus.WAITING_FOR_CREATION, BigpayCardStatus.INACTIVE_CARD) }

                // With several candidates left, prefer the first one that is not blocked
                return when {
                    // If every remaining card is blocked, the first one is still returned. A
                    // single remaining card is returned whatever its status, and null only when
                    // all were filtered out.
                    filteredCards.size > 1 -> filteredCards.firstOrNull { it.cardStatus != BigpayCardStatus.BLOCKED_CARD }
                        ?: filteredCards.firstOrNull()
                    else -> filteredCards.firstOrNull()
                }
            }
        }
    }
}
