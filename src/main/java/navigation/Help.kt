package navigation

import android.content.Context

/** Opens the help centre (the screens' short form of [Navigator.openHelpCentre]). */
fun openHelp(context: Context) = Navigator.openHelpCentre(context)
