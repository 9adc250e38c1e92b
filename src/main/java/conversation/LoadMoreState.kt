package conversation

/** The state of the row at the top of a conversation that loads its older messages. */
enum class LoadMoreState {
    NONE,
    LOADING,
    FAILED,
}
