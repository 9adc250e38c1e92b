package app.mapper

/** The action mapper's name for [MessageActionType]. */
typealias ActionType = MessageActionType
