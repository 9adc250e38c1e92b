package utils

/** The features the server's configuration switches on: one store with `in`.FeatureFlags. */
typealias FeatureToggles = `in`.FeatureFlags
