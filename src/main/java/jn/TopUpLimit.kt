package jn

/**
 * Top-up limits, which the back end keeps per kind of source ([ResourceType]).
 */
class TopUpLimit {
    /** The kinds of top-up source that have a limit of their own. */
    enum class ResourceType {
        BANK_TOPUP,
        CREDIT_CARD_TOPUP,
        DEBIT_CARD_TOPUP
    }
}
