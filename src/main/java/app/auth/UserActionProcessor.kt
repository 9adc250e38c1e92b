/*
 * Turns each incoming action into one Effect for the caller. The single suspending entry point,
 * process, matches the action's type against a fixed list of branches. Most branches hand off to a
 * dedicated handler. Logout is handled inline by clearing one store and resetting another.
 * Connection changes are mapped straight to an effect carrying the new status. Any action with no
 * branch is logged and answered with a fixed effect instead of an exception. The class keeps no
 * state of its own.
 */
package app.auth

import app.effects.Action
import app.effects.Effect
import lorlavex.Result
import logging.Logger

/**
 * Processes user [Action]s and returns the resulting [Effect].
 */
class UserActionProcessor {

    /**
     * This is declared suspend so that branches can call suspending work, such as the remote fetch
     * in processGetConversation, and the caller waits until the returned effect is ready.
     */
    suspend fun process(action: Action): Effect {
        // The is-checks are tried top to bottom and the first match wins, so a new action type
        // must get its own branch here or it falls through to the else case.
        return when (action) {
            is Action.ActivityEventReceived -> handleActivityEventReceived(action)
            is Action.ActivityDataRequested -> handleActivityDataRequested()
            is Action.Logout -> {
                // The user store is cleared before the session store is reset. No effect is
                // produced, so the caller gets nothing further to act on after a logout.
                getUserStore().clear()
                getSessionStore().reset()
                Effect.None
            }

            is Action.ConnectionStatusChanged -> Effect.RealtimeConnectionChanged(action.status)
            is Action.RefreshRequested -> handleRefreshRequested()
            is Action.UserRefreshRequested -> handleUserRefresh()
            is Action.SaveRequested -> handleSaveRequested()
            is Action.ConversationSelected -> handleConversationSelected(action)
            is Action.ProactiveMessageChecked -> handleProactiveMessageChecked()
            is Action.MessageSent -> handleMessageSent(action)
            is Action.IntegrationIdSaved -> handleIntegrationIdSaved(action)
            is Action.ConversationDeleted -> handleConversationDeleted(action.id)
            is Action.ConversationRefreshed -> handleConversationRefreshed(action.id)
            is Action.ProactiveMessageDismissed -> handleProactiveMessageDismissed(action)
            is Action.ConversationsLoaded -> handleConversationsLoaded(action)
            is Action.GetConversation -> processGetConversation(action)
            is Action.ConversationRoutingActivity -> handleConversationRoutingActivity(action)
            is Action.ConversationSaveRequested -> handleConversationSaveRequested(action)
            is Action.ConversationWaitTimeRequested -> handleConversationWaitTimeRequested(action)
            is Action.LoadMore -> handleLoadMore(action)
            is Action.LoadMoreMessages -> handleLoadMoreMessages(action)
            is Action.LoginRequested -> handleLoginRequested(action)
            is Action.SaveConversationWithMetadata -> handleSaveConversationWithMetadata(action)
            is Action.CreateConversation -> handleCreateConversation(action)
            is Action.ProactiveCampaign -> handleProactiveCampaign(action)
            is Action.ProactiveCampaignData -> handleProactiveCampaignData(action)
            is Action.SaveProactiveMessage -> handleSaveProactiveMessage(action)
            is Action.ActivityData -> handleActivityData(action)
            is Action.Dismissed -> handleDismissed(action)
            is Action.VisitType -> handleVisitType()
            is Action.SaveUser -> handleSaveUser(action)
            is Action.CreateConversationFromNetwork -> handleCreateConversationFromNetwork(action)
            is Action.CurrentUser -> handleCurrentUser(action)
            is Action.RefreshUser -> handleRefreshUser(action)
            is Action.FetchProactive -> handleFetchProactive(action)
            is Action.DismissProactive -> handleDismissProactive(action)
            is Action.ProcessRequest -> handleProcessRequest(action)
            is Action.SaveUserFailed -> handleSaveUserFailed(action)
            is Action.GetConversationResult -> handleGetConversationResult(action)
            is Action.SendPostback -> handleSendPostback(action)
            is Action.Wait -> handleWait(action)

            else -> {
                // An unhandled action is not rethrown. It is logged through its string form, so
                // its toString decides what the log shows.
                Logger.log(
                    "UserActionProcessor",
                    "$action cannot be processed."
                )
                Effect.IncorrectAccessLevel
            }
        }
    }

    private suspend fun processGetConversation(action: Action.GetConversation): Effect {
        // There is no try here, so a failure in the remote fetch propagates out of process. The
        // Success wrapper below is therefore only reached when the fetch returns.
        val result = repository.getConversationRemotely(action.id)
        return Effect.GetConversationResult(Result.Success(result), false)
    }
}
