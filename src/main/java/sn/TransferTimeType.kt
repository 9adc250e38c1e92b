package sn

/** How fast a remittance reaches its recipient, as the server names it. */
enum class TransferTimeType { INSTANT, STANDARD }
