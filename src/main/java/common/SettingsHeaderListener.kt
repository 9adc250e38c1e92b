package common

/** The settings header's host, told when the header opened the profile (as [presentation.SettingsListener] is). */
typealias SettingsHeaderListener = presentation.SettingsListener
