package `in`

/** The app's way into its main flow from outside (a link), under the name some screens inject it by. */
typealias NavigationManager = util.MainFlowNavigator
