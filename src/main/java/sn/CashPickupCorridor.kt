package sn

/** The remittance corridors whose money is collected in cash; [code] is the corridor id. */
enum class CashPickupCorridor {
    ID_CASHPICKUP,
    PH_CASHPICKUP;

    val code: String get() = name
}
