package userinfo

/** How a user-info property is edited: as free text, or by picking one of its variants. */
enum class PropertyType { TEXT, SELECT }
