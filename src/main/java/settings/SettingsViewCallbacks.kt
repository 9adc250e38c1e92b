package settings

/** The home screen's name for the settings list's [presentation.SettingsListener]. */
typealias SettingsViewCallbacks = presentation.SettingsListener
