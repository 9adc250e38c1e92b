package cv

/** Whether a card is a plastic card or exists only in the app. */
enum class CardType { PHYSICAL, VIRTUAL }
