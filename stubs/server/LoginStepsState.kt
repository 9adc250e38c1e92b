// Stands in for the BigPay back end's after-log-in records (see LoginStepsRoutes): terms accepted and log-in prompts.
package server

import java.util.concurrent.ConcurrentHashMap

class LoginStepsState {

    /** A step a logged-in user is asked to go through, shown by the app's Flutter part at [route]. */
    class Prompt(val id: String, val route: String, val mandatory: Boolean = false)

    /** The terms version each user accepted, by user id. */
    val acceptedTerms: MutableMap<String, Int> = ConcurrentHashMap()

    /** The steps asked of each user, by user id, in order. */
    val prompts: MutableMap<String, List<Prompt>> = ConcurrentHashMap()

    /** The steps each user answered, by user id. */
    val answered: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()
}
