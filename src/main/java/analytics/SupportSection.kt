package analytics

/** The part of a status screen the user turned to for help, as the analytics event names it. */
enum class SupportSection(val trackingName: String) {
    SUPPORT("support"),
    CHECK_STATUS("check_status"),
}
