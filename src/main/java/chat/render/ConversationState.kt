package chat.render

/** The conversation screen's state, under the name this package gives it. */
typealias ConversationState = app.conversation.render.ConversationScreenState
