package cv

/** The card network a card belongs to, as the server names it. */
enum class CardBrand { MASTERCARD, VISA }
