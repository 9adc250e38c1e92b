package sv

/** A screen of the app that a screen hands the user on to ([screen]). */
enum class NavigationDestination(val screen: Class<out android.app.Activity>) {
    HOME(com.telsalia.bigpay.ui.main.ActiveCardMainActivity::class.java),
    PROFILE(com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity::class.java),
}
