/*
 * Converts internal Action effects into lists of public Event objects. The public mapEffect picks
 * a private overload by the effect's subtype. Each overload builds its list with buildEvents,
 * often through an EventBuilder extension helper. Most helpers unwrap a Result: some failures
 * become a dedicated failure event, while others produce nothing. Actions with no matching branch
 * are logged as a warning and mapped to an empty list, so callers always get a list back.
 */
package app.effects

import logging.Logger
import app.mapper.PreviewPartParser
import lorlavex.Event
import lorlavex.Result
import java.net.URLConnection

internal class EffectMapper {
    /**
     * Each branch relies on Kotlin's smart cast, so the call resolves to the more specific private
     * overload instead of calling this function again. A new Action subtype falls through to the
     * else branch until a branch is added here.
     */
    fun mapEffect(effect: Action): List<Event> = when (effect) {
        is Action.ConnectionAware -> mapEffect(effect as Action.ConnectionAware)
        is Action.RefreshUserResult -> mapEffect(effect)
        is Action.CreateConversationResult -> mapEffect(effect)
        is Action.GetConversationResult -> mapEffect(effect)
        is Action.ProactiveMessageReferral -> mapEffect(effect)
        is Action.RefreshConversationResult -> mapEffect(effect)
        is Action.MessageReceived -> mapEffect(effect)
        is Action.LoadMoreMessages -> mapEffect(effect)
        is Action.MessagePrepared -> mapEffect(effect)
        is Action.SendMessageResult -> mapEffect(effect)
        is Action.PushTokenPrepared -> mapEffect(effect)
        is Action.PushTokenUpdateResult -> mapEffect(effect)
        is Action.ActivityEventReceived -> mapEffect(effect)
        is Action.PersistedUserReceived -> mapEffect(effect)
        is Action.UserAccessRevoked -> mapEffect(effect)
        is Action.LogoutUserResult -> mapEffect(effect)
        is Action.ConversationAddedResult -> mapEffect(effect)
        is Action.ConversationRemovedResult -> mapEffect(effect)
        is Action.ConversationUpdatedResult -> mapEffect(effect)
        is Action.SendPostbackResult -> mapEffect(effect)
        is Action.CreateUserResult -> mapEffect(effect)
        is Action.AttachmentDownloadStarted -> mapEffect(effect)
        is Action.OpenAttachmentFromFile -> mapEffect(effect)
        // Internal-only effects produce no events.
        else -> {
            // Unmapped actions still return a list, just an empty one, so the dispatcher never
            // throws for an unknown subtype.
            Logger.warn("EffectMapper", "Effect $effect has no public counterpart, skipping.")
            emptyList()
        }
    }

    /**
     * Exactly one event either way: a success carries the returned value, and a failure carries
     * its cause.
     */
    private fun mapEffect(effect: Action.SendPostbackResult): List<Event> =
        buildEvents {
            when (val result = effect.result) {
                is Result.Success -> add { Event.SendPostbackSucceeded(result.value) }
                is Result.Failure -> add { Event.SendPostbackFailed(result.cause) }
            }
        }

    /**
     * Emits the same event for success and failure, leaving it to the consumer to inspect the
     * wrapped result alongside the token.
     */
    private fun mapEffect(effect: Action.PushTokenUpdateResult): List<Event> =
        buildEvents {
            add { Event.PushTokenUpdated(effect.result, effect.pushToken) }
        }

    /**
     * Both outcomes produce one event; a failure is reported with its cause instead of being
     * dropped.
     */
    private fun mapEffect(effect: Action.ConversationRemovedResult): List<Event> =
        buildEvents {
            when (val result = effect.result) {
                is Result.Success -> add { Event.ConversationRemoved(result.value) }
                is Result.Failure -> add { Event.ConversationRemoveFailed(result.cause) }
            }
        }

    private fun mapEffect(effect: Action.PushTokenPrepared): List<Event> =
        buildEvents {
            add { Event.PushTokenPrepared(effect.pushToken) }
        }

    private fun mapEffect(effect: Action.CreateConversationResult): List<Event> =
        buildEvents {
            mapConversationOpened(effect)
        }

    /**
     * Only a successful creation is surfaced, and it is reported as ConversationUpdated rather
     * than ConversationAdded; a failure yields an empty list.
     */
    private fun EventBuilder.mapConversationOpened(effect: Action.CreateConversationResult) {
        when (val result = effect.result) {
            is Result.Success -> add { Event.ConversationUpdated(result.value) }
            is Result.Failure -> {}
        }
    }

    private fun mapEffect(effect: Action.UserAccessRevoked): List<Event> =
        buildEvents {
            mapRemoveEffect(effect)
        }

    /**
     * The event is emitted only on failure, carrying the cause; a successful result produces an
     * empty list.
     */
    private fun EventBuilder.mapRemoveEffect(effect: Action.UserAccessRevoked) {
        when (val result = effect.result) {
            is Result.Success -> {}
            is Result.Failure -> add { Event.UserAccessRevoked(result.cause) }
        }
    }

    private fun mapEffect(effect: Action.ConversationAddedResult): List<Event> =
        buildEvents {
            when (val result = effect.result) {
                is Result.Success -> add { Event.ConversationAdded(result.value) }
                is Result.Failure -> add { Event.ConversationAddFailed(result.cause) }
            }
        }

    private fun mapEffect(effect: Action.CreateUserResult): List<Event> =
        buildEvents {
            mapSingleItemEffect(effect)
        }

    /**
     * A ConversationAdded event is emitted only when the created user has exactly one
     * conversation. For example, a user with zero or two conversations, or a failed creation,
     * yields an empty list.
     */
    private fun EventBuilder.mapSingleItemEffect(effect: Action.CreateUserResult) {
        when (val result = effect.result) {
            is Result.Success -> {
                val user = result.value
                if (user.conversations.size == 1) {
                    add { Event.ConversationAdded(user.conversations.first()) }
                }
            }
            is Result.Failure -> {
            }
        }
    }

    private fun mapEffect(effect: Action.GetConversationResult): List<Event> =
        buildEvents {
            mapSelectEffect(effect)
        }

    private fun EventBuilder.mapSelectEffect(effect: Action.GetConversationResult) {
        when (val result = effect.result) {
            is Result.Success -> add { Event.ConversationUpdated(result.value) }
            is Result.Failure -> {}
        }
    }

    private fun mapEffect(effect: Action.LoadMoreMessages): List<Event> =
        buildEvents {
            mapLoadListEffect(effect)
        }

    /**
     * A failed load is replaced by an empty message list, so MessagesLoaded is always emitted once
     * for the conversation id. The ConversationUpdated events that addEach produces from
     * effect.conversation follow it.
     */
    private fun EventBuilder.mapLoadListEffect(effect: Action.LoadMoreMessages) {
        val result = when (val messagesResult = effect.result) {
            is Result.Success -> messagesResult.value
            is Result.Failure -> emptyList()
        }
        add { Event.MessagesLoaded(result, effect.conversationId) }
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
    }

    private fun mapEffect(effect: Action.LogoutUserResult): List<Event> =
        buildEvents {
            mapStatusEffect(effect)
        }

    /**
     * The failure is passed through unchanged, so exactly one LogoutUserCompleted is emitted for
     * either outcome.
     */
    private fun EventBuilder.mapStatusEffect(effect: Action.LogoutUserResult) {
        // A successful logout is reported without its payload.
        val result = when (val logoutResult = effect.result) {
            is Result.Failure -> logoutResult
            is Result.Success -> Result.Success(Unit)
        }
        add { Event.LogoutUserCompleted(result) }
    }

    private fun mapEffect(effect: Action.MessageReceived): List<Event> =
        buildEvents {
            mapSendEffect(effect)
        }

    /**
     * Events are added in this order: the message, then any conversation updates, then an optional
     * link preview.
     */
    private fun EventBuilder.mapSendEffect(effect: Action.MessageReceived) {
        add { Event.MessageReceived(effect.message, effect.conversationId) }
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
        // The parser returning null means the content has no preview part, and then no preview
        // event is added.
        val previewPart = PreviewPartParser.parse(effect.message.content)
        if (previewPart != null) {
            add {
                // The arguments are passed positionally as title, url, conversation id and then
                // description, so their order must match the event's constructor.
                Event.MessagePreviewReceived(
                    previewPart.title,
                    previewPart.url,
                    effect.conversationId,
                    previewPart.description,
                )
            }
        }
    }

    private fun mapEffect(effect: Action.SendMessageResult): List<Event> =
        buildEvents {
            mapRetryEffect(effect)
        }

    /**
     * On success the server's returned value is used. On failure SendMessageFailed is added first,
     * and then the locally held effect.message is used instead. Either way, MessageUpdated events
     * are still produced. For example, a failed send gives SendMessageFailed, then the
     * MessageUpdated events, then the ConversationUpdated events.
     */
    private fun EventBuilder.mapRetryEffect(effect: Action.SendMessageResult) {
        val result = when (val messageResult = effect.result) {
            is Result.Success -> messageResult.value
            is Result.Failure -> {
                add { Event.SendMessageFailed(messageResult.cause) }
                effect.message
            }
        }
        addEach(result) { Event.MessageUpdated(it, effect.conversationId) }
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
    }

    private fun mapEffect(effect: Action.MessagePrepared): List<Event> =
        buildEvents {
            mapUpdateEffect(effect)
        }

    /**
     * Preparing a message surfaces only conversation updates, with no message-level event.
     */
    private fun EventBuilder.mapUpdateEffect(effect: Action.MessagePrepared) {
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
    }

    /**
     * Both outcomes produce one event: the updated conversation on success, or the cause on
     * failure.
     */
    private fun mapEffect(effect: Action.ConversationUpdatedResult): List<Event> =
        buildEvents {
            when (val result = effect.result) {
                is Result.Success -> add { Event.ConversationUpdated(result.value) }
                is Result.Failure -> add { Event.ConversationUpdateFailed(result.cause) }
            }
        }

    private fun mapEffect(effect: Action.PersistedUserReceived): List<Event> =
        buildEvents {
            mapDeleteEffect(effect)
        }

    /**
     * The stored user is forwarded as-is, with no Result to unwrap.
     */
    private fun EventBuilder.mapDeleteEffect(effect: Action.PersistedUserReceived) {
        add { Event.PersistedUserReceived(effect.user) }
    }

    private fun mapEffect(effect: Action.ConnectionAware): List<Event> =
        buildEvents {
            mapCancelEffect(effect)
        }

    /**
     * The connection status is forwarded unchanged as a single event.
     */
    private fun EventBuilder.mapCancelEffect(effect: Action.ConnectionAware) {
        add { Event.ConnectionStatusChanged(effect.connectionStatus) }
    }

    private fun mapEffect(effect: Action.ActivityEventReceived): List<Event> =
        buildEvents {
            mapAttachEffect(effect)
        }

    /**
     * The activity event comes first, followed by the conversation updates.
     */
    private fun EventBuilder.mapAttachEffect(effect: Action.ActivityEventReceived) {
        add { Event.ActivityEventReceived(effect.activityEvent) }
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
    }

    private fun mapEffect(effect: Action.AttachmentDownloadStarted): List<Event> =
        buildEvents {
            mapCloseEffect(effect)
        }

    /**
     * Starting a download surfaces only conversation updates, not a download-specific event.
     */
    private fun EventBuilder.mapCloseEffect(effect: Action.AttachmentDownloadStarted) {
        addEach(effect.conversation) { Event.ConversationUpdated(it) }
    }

    private fun mapEffect(effect: Action.RefreshUserResult): List<Event> =
        buildEvents {
            mapPinEffect(effect)
        }

    /**
     * Only a successful refresh is reported; a failed one yields an empty list.
     */
    private fun EventBuilder.mapPinEffect(effect: Action.RefreshUserResult) {
        when (val result = effect.result) {
            is Result.Success -> add { Event.UserUpdated(result.value) }
            is Result.Failure -> {}
        }
    }

    private fun mapEffect(effect: Action.OpenAttachmentFromFile): List<Event> =
        buildEvents {
            mapSaveEffect(effect)
        }

    /**
     * Only the file name is passed on, not its path. URLConnection.guessContentTypeFromName
     * returns null when it does not recognise the name's extension, so the event can carry a null
     * content type.
     */
    private fun EventBuilder.mapSaveEffect(effect: Action.OpenAttachmentFromFile) {
        add { Event.OpenAttachmentFromFile(effect.file.name, URLConnection.guessContentTypeFromName(effect.file.name)) }
    }

    private fun mapEffect(effect: Action.RefreshConversationResult): List<Event> =
        buildEvents {
            mapRefreshEffect(effect)
        }

    /**
     * A failed conversation refresh is silent; a successful one is reported as
     * ConversationUpdated.
     */
    private fun EventBuilder.mapRefreshEffect(effect: Action.RefreshConversationResult) {
        when (val result = effect.result) {
            is Result.Success -> add { Event.ConversationUpdated(result.value) }
            is Result.Failure -> {}
        }
    }

    private fun mapEffect(effect: Action.ProactiveMessageReferral): List<Event> =
        buildEvents {
            mapReopenEffect(effect)
        }

    /**
     * A referral result is surfaced only on success, as a ConversationUpdated event.
     */
    private fun EventBuilder.mapReopenEffect(effect: Action.ProactiveMessageReferral) {
        when (val result = effect.result) {
            is Result.Success -> add { Event.ConversationUpdated(result.value) }
            is Result.Failure -> {}
        }
    }

    companion object
}
