package sv

/** A screen of the app that a screen hands the user on to, by its class name ([screen]). */
enum class NavigationDestination(val screen: String) {
    HOME("com.telsalia.bigpay.ui.main.ActiveCardMainActivity"),
    PROFILE("com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity"),
}
