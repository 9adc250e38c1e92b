// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central; shrunk name
// b): the state of the load-more row, its text and whether it is loading, failed or idle.
package zendesk.ui.android.common.loadmore

data class b_2(
    val text: String = "",
    val state: a_2 = a_2.NONE,
) {
    enum class a_2 {
        NONE,
        LOADING,
        FAILED,
    }
}
