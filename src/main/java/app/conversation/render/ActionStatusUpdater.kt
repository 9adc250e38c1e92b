/*
 * Updates the caller's mutable action-status map in place and returns that same map, paired with a
 * flag telling whether the change covers all actions or just one.
 */
package app.conversation.render

object ActionStatusUpdater {
     fun applyStatusUpdate(
        currentStatuses: MutableMap<String, ActionStatus>,
        actionId: String?,
        updatedStatus: ActionStatus
    ): Pair<Map<String, ActionStatus>, Boolean> {
        var updateAllActions = true
         when (updatedStatus) {
            ActionStatus.FAILED -> currentStatuses.clear()
            ActionStatus.SUCCESS, ActionStatus.LOADING -> {
                // With a null id the map is left unchanged, but the flag still becomes false.
                actionId?.let {
                    currentStatuses[it] = updatedStatus
                }
                updateAllActions = false
            }
        }
         return currentStatuses to updateAllActions
    }
}
