package jn

/** The festivals whose money gifts get their own reveal screen: Chinese New Year's ang pao and Hari Raya's duit raya. */
enum class Festival {
    ANG_PAO,
    DUIT_RAYA,
}
