package support

import android.content.Context
import analytics.SupportSection

/** What the user does to get help from a screen, as the analytics hear of it. */
object SupportActions {

    /** The user turned to [section] of a screen's help (see [tracking.Navigator.trackSection]). */
    @JvmStatic
    fun onSectionOpened(context: Context, section: SupportSection) = tracking.Navigator.trackSection(context, section)
}
