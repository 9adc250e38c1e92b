package p2pflow

/** What a P2P screen does with the friend: send them money, ask them for money, answer their request, pay a split bill. */
enum class P2PMode {
    SEND_MONEY,
    REQUEST_MONEY,
    REQUEST_MONEY_APPROVE,
    PAY_SPLIT_BILL,
}
