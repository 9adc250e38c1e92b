package sv

/** How the biometric unlock question ended, as the analytics name it ([trackingName]). */
enum class BiometricStatus(val trackingName: String) {
    ENABLED("enabled"),
    NOT_ENABLE("not_enabled"),
    NOT_SUPPORT("not_supported"),
}
