package navigation

import base.BaseActivity

/** Gives [activity]'s action bar the up button, which takes the user back like the back key. */
fun setupNavigation(activity: BaseActivity) = activity.setNavigationEnabled(true)
