package publisher

import java.io.Serializable

/** A saved bill (its id) that a notification points at. */
data class CategoryItem(val id: String) : Serializable
