package messaging

/** The load-more row's state under the name the screen state gives it. */
typealias LoadMoreStatus = conversation.LoadMoreState
