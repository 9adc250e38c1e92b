// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): what a file
// cell shows: the file's name and size, its colours and the side it stands on (a Gravity).
package filecell

import android.view.Gravity

data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0,
    val textColor: Int = 0,
    val iconColor: Int = 0,
    val backgroundColor: Int = 0,
    val gravity: Int = Gravity.START,
)
