package window.info

import android.app.Activity
import android.content.Context
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow

/**
 * Reports the layout of a window (its folds and hinges) each time it changes.
 */
interface WindowLayoutTracker {
    fun windowLayoutFlow(activity: Activity): Flow<WindowLayoutInfo>

    fun windowLayoutFlow(context: Context): Flow<WindowLayoutInfo>
}
