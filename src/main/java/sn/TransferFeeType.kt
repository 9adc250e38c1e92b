package sn

/** How a remittance's fee is charged: a fixed amount, or a share of the amount sent. */
enum class TransferFeeType { FIXED, PERCENTAGE }
