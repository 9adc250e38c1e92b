package carousel

import app.mapper.MessageAction

/** A button tapped in a carousel message: the carousel card it is on and the card's action. */
data class CarouselAction(val itemId: String, val action: MessageAction)
