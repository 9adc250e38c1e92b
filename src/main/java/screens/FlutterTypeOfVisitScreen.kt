package screens

import flutterscreens.FlutterScreen

/** The Flutter rewards hub, opened on the section that the [typeOfVisit] names. */
class FlutterTypeOfVisitScreen(private val typeOfVisit: TypeOfVisit) : FlutterScreen {

    override fun route(): String = "/rewards"

    override fun arguments(): Map<String, Any?> = mapOf("typeOfVisit" to typeOfVisit.key)

    /** Why the user came to the hub; [key] is the value the Dart side reads. */
    enum class TypeOfVisit(val key: String) {
        DEALS("deals"),
        CASHBACK_REWARDS("cashback_rewards"),
        LIMITS("limits"),
    }
}
