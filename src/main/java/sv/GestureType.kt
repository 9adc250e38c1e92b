package sv

/** A gesture the user made on a list that navigates: back (a swipe from the edge) or close (a swipe down). */
enum class GestureType {
    BACK,
    CLOSE
}
