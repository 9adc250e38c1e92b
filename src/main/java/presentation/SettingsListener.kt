package presentation

/**
 * Told when the settings list opened a screen, so that its host (the home screen's drawer) can
 * close itself and refresh what it shows.
 */
interface SettingsListener {
    fun notifyListener()

    /** The settings header opened the profile: told as any other opened screen. */
    fun onProfileOpened() = notifyListener()
}
