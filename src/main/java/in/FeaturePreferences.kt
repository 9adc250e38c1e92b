package `in`

/** The home header's name for the feature switches the app's configuration turns on ([FeatureFlags]). */
typealias FeaturePreferences = FeatureFlags
