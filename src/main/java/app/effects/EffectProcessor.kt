/*
 * Turns each incoming Action into a ContextHolder that tells the caller which mapped events to
 * emit, which result to report, whether the access level changes, and which supplementary or
 * following actions to queue. process first asks EffectMapper for the action's events, then
 * dispatches on the action's type to exactly one handler; several handlers ignore that event list.
 * Access levels come from AccessLevelBuilder: build(user) after a user is loaded, created or
 * logged in, and buildDefault() after logout or revoked access. LocaleProvider is read only when a
 * refreshed user is compared against the device language. Only ContextHolder.Continues, imported
 * as ProcessedEffectWithAction, carries a followingAction; every other handler returns
 * ContextHolder.Ends, imported as ProcessedEffect.
 */
package app.effects

import app.effects.ContextHolder.Ends as ProcessedEffect
import app.effects.ContextHolder.Continues as ProcessedEffectWithAction
import app.effects.Action.ActivityEventReceived
import app.effects.Action.AlreadyLoggedInResult
import app.effects.Action.CheckForPersistedUserResult
import app.effects.Action.ConversationAddedResult
import app.effects.Action.ConversationRemovedResult
import app.effects.Action.ConversationUpdatedResult
import app.effects.Action.CreateConversationResult
import app.effects.Action.CreateUserResult
import app.effects.Action.FetchWaitTimeResult
import app.effects.Action.GetConversationResult
import app.effects.Action.GetConversationsResult
import app.effects.Action.GetProactiveMessage
import app.effects.Action.GetVisitType
import app.effects.Action.IncorrectAccessLevel
import app.effects.Action.LoadMoreMessages
import app.effects.Action.LoginUserResult
import app.effects.Action.LogoutUserResult
import app.effects.Action.MessagePrepared
import app.effects.Action.MessageReceived
import app.effects.Action.NetworkConnectionChanged
import app.effects.Action.OpenAttachmentFromFile
import app.effects.Action.ProactiveMessageReferral
import app.effects.Action.PushTokenPrepared
import app.effects.Action.PushTokenUpdateResult
import app.effects.Action.ReAuthenticateUser
import app.effects.Action.RealtimeConnectionChanged
import app.effects.Action.RefreshConversationResult
import app.effects.Action.RefreshUserResult
import app.effects.Action.SendMessageResult
import app.effects.Action.SendPostbackResult
import app.effects.Action.UserAccessRevoked
import app.effects.SupplementaryAction.ConversationId
import app.effects.SupplementaryAction.Jwt
import app.effects.SupplementaryAction.LocaleChanged
import app.effects.SupplementaryAction.MessageMetadata
import app.effects.SupplementaryAction.Processing
import app.effects.SupplementaryAction.PushToken
import app.effects.SupplementaryAction.RealtimeConnected
import app.effects.SupplementaryAction.SendMessage
import app.effects.SupplementaryAction.UserLoaded
import app.effects.SupplementaryAction.WaitTime
import app.locale.LocaleProvider
import lorlavex.ConnectionState
import lorlavex.ErrorKind
import lorlavex.Event
import lorlavex.Result
import lorlavex.Result.Failure
import lorlavex.Result.Success

/**
 * All three dependencies are read-only vals, so each call to process depends only on the action,
 * the mapper's output, the builder and the current device locale list.
 */
internal class EffectProcessor(
    private val effectMapper: EffectMapper,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val localeProvider: LocaleProvider
) {

    /**
     * Mapping runs before the type check, so every action goes through effectMapper.mapEffect
     * exactly once. This includes actions whose handler drops the events: IncorrectAccessLevel,
     * LoginUserResult, AlreadyLoggedInResult, CheckForPersistedUserResult,
     * CreateConversationResult, ReAuthenticateUser and GetConversationsResult.
     */
    internal suspend fun process(effect: Action): ContextHolder {
        val mappedEvents = effectMapper.mapEffect(effect)
        return when (effect) {
            IncorrectAccessLevel -> {
                processNoAccess()
            }
            is UserAccessRevoked -> {
                processUserAccessRevoked(effect, mappedEvents)
            }
            is CreateUserResult -> {
                processCreateUserResult(effect, mappedEvents)
            }
            is LoginUserResult -> {
                processLoginUserResult(effect)
            }
            is AlreadyLoggedInResult -> {
                processUpdateUserResult(effect)
            }
            is LogoutUserResult -> {
                processLogoutUserResult(effect, mappedEvents)
            }
            // Pure events
            is MessageReceived -> {
                processEventOnly(mappedEvents)
            }
            is CheckForPersistedUserResult -> {
                processCheckForPersistedUserResult(effect)
            }
            is RefreshUserResult -> {
                processLocaleEffect(effect, mappedEvents)
            }
            is CreateConversationResult-> {
                processTypingEffect(effect)
            }
            is GetConversationResult -> {
                processConnectionEffect(effect, mappedEvents)
            }
            is RefreshConversationResult -> {
                processRefreshConversationResult(effect, mappedEvents)
            }
            is NetworkConnectionChanged -> {
                processConnectionStatus(effect, mappedEvents)
            }
            is RealtimeConnectionChanged -> {
                processRealtimeStatus(effect, mappedEvents)
            }
            is MessagePrepared -> {
                processConversationUpdate(effect, mappedEvents)
            }
            is SendMessageResult -> {
                processSendMessageResult(effect, mappedEvents)
            }
            is PushTokenPrepared -> {
                processMessageEffect(effect, mappedEvents)
            }
            is PushTokenUpdateResult -> {
                processNoOp(mappedEvents)
            }
            is ActivityEventReceived -> {
                processActivityEventReceived(effect, mappedEvents)
            }
            is LoadMoreMessages -> {
                processLoadMoreMessages(effect, mappedEvents)
            }
            is GetVisitType -> {
                processGetVisitType(effect, mappedEvents)
            }
            is GetProactiveMessage -> {
                processGetProactiveMessage(effect, mappedEvents)
            }
            is ProactiveMessageReferral -> {
                processProactiveMessageReferral(effect, mappedEvents)
            }
            is ReAuthenticateUser -> {
                processReAuthenticateUser(effect)
            }
            is ConversationAddedResult -> {
                processConversationAddedResult(effect, mappedEvents)
            }
            is ConversationRemovedResult -> {
                processConversationRemovedResult(effect, mappedEvents)
            }
            is ConversationUpdatedResult -> {
                processConversationUpdatedResult(effect, mappedEvents)
            }
            is GetConversationsResult -> {
                processGetConversationsResult(effect)
            }
            is SendPostbackResult -> {
                processSendPostbackResult(effect, mappedEvents)
            }
            is OpenAttachmentFromFile -> {
                processOpenAttachmentFromFile(effect, mappedEvents)
            }
            is FetchWaitTimeResult -> {
                processFetchWaitTimeResult(effect, mappedEvents)
            }
            else -> processEventOnly(mappedEvents)
        }
    }

    /**
     * Unlike processLogoutUserResult, this resets the access level whether effect.result is a
     * success or a failure.
     */
    private fun processUserAccessRevoked(
        effect: UserAccessRevoked,
        events: List<Event>
    ): ContextHolder {
        // The result and events are forwarded, and the access level is reset to the default one.
        return ProcessedEffect(
            newAccessLevel = accessLevelBuilder.buildDefault(),
            result = effect.result,
            events = events
        )
    }

    /**
     * A persisted user yields UserLoaded, followed by Processing only if the user has at least one
     * conversation, plus an access level built from that user. For example, a user with three
     * conversations gives [UserLoaded, Processing]. With no persisted user, the list is empty and
     * newAccessLevel is explicitly null. In both cases the mapped events from process are not
     * passed on.
     */
    private suspend fun processCheckForPersistedUserResult(effect: CheckForPersistedUserResult): ContextHolder {
        return effect.user?.let { user ->
            val supplementaryActions = mutableListOf<SupplementaryAction<*>>()
            supplementaryActions.add(UserLoaded(user = user))
            if (user.conversations.isNotEmpty()) {
                supplementaryActions.add(Processing)
            }

            ProcessedEffect(
                supplementaryActions = supplementaryActions,
                newAccessLevel = accessLevelBuilder.build(user),
                result = effect.result
            )
        } ?: ProcessedEffect(
            newAccessLevel = null,
            supplementaryActions = mutableListOf<SupplementaryAction<*>>(),
            result = effect.result
        )
    }

    /**
     * Queues Processing only when the call succeeded and the user now has exactly one
     * conversation. A Success with one conversation gives [Processing], while zero or two
     * conversations, or any Failure, give an empty list. No events are forwarded.
     */
    private fun processTypingEffect(effect: CreateConversationResult): ContextHolder {
        val processing =
            effect.user.conversations.size == 1
        return ProcessedEffect(
            supplementaryActions = if (effect.result is Result.Success<*>
                && processing
            ) listOf(Processing) else emptyList(),
            result = effect.result
        )
    }

    /**
     * On Success, the supplementary list is built in a fixed order: Processing when the created
     * user already has conversations, then PushToken when pendingPushToken is non-null. On any
     * other result, the access level is null and the list stays empty, but the mapped events are
     * still forwarded.
     */
    private suspend fun processCreateUserResult(
        effect: CreateUserResult,
        mappedEvents: List<Event>
    ): ContextHolder {
        val supplementaryActions = mutableListOf<SupplementaryAction<*>>()
        return when (val result = effect.result) {
            is Result.Success -> {
                val user = result.value
                val accessLevelDeferred = accessLevelBuilder.build(user)
                if (user.conversations.isNotEmpty()) {
                    supplementaryActions.add(Processing)
                }
                effect.pendingPushToken?.let { token ->
                    supplementaryActions.add(PushToken(pushToken = token))
                }
                ProcessedEffect(
                    newAccessLevel = accessLevelDeferred,
                    events = mappedEvents,
                    supplementaryActions = supplementaryActions,
                    result = effect.result
                )
            }
            else -> {
                ProcessedEffect(
                    newAccessLevel = null,
                    events = mappedEvents,
                    supplementaryActions = supplementaryActions,
                    result = result
                )
            }
        }
    }

    /**
     * Requests a refresh of the fetched conversation by id only when shouldRefresh is set and the
     * fetch succeeded. The is-check smart-casts effect.result to Success so that its value's id
     * can be read. A Failure, or shouldRefresh being false, gives no supplementary actions.
     */
    private fun processConnectionEffect(
        effect: GetConversationResult,
        mappedEvents: List<Event>
    ): ContextHolder {
        val supplementaryActions = if (effect.shouldRefresh && effect.result is Success) {
            listOf(ConversationId(id = effect.result.value.id))
        } else { emptyList() }

        return ProcessedEffect(
            supplementaryActions = supplementaryActions,
            result = effect.result,
            events = mappedEvents
        )
    }

    /**
     * Reports a Failure with ErrorKind.Unknown and nothing else; the events mapped for
     * IncorrectAccessLevel are not emitted.
     */
    private fun processNoAccess(): ProcessedEffect {
        return ProcessedEffect(
            result = Result.Failure(ErrorKind.Unknown)
        )
    }

    /**
     * On Success, the list holds Processing only if the user has conversations, followed always by
     * a WaitTime with timestamp 0 and false. So a user with two conversations gets [Processing,
     * WaitTime], and one with none gets [WaitTime]. A Failure returns only the result, with no new
     * access level and no events.
     */
    private suspend fun processLoginUserResult(effect: LoginUserResult): ContextHolder {
        return when (val result = effect.result) {
            is Failure -> {
                ProcessedEffect(result = result)
            }
            is Success -> {
                val accessLevelDeferred = accessLevelBuilder.build(result.value)
                val supplementaryActions: MutableList<SupplementaryAction<*>> = mutableListOf()
                if (result.value.conversations.isNotEmpty()) {
                    supplementaryActions.add(Processing)
                }
                supplementaryActions.add(WaitTime(timestamp = 0, false))
                ProcessedEffect(
                    newAccessLevel = accessLevelDeferred,
                    supplementaryActions = supplementaryActions,
                    result = result
                )
            }
        }
    }

    /**
     * Both branches return only the result, so no new access level is passed and no mapped events
     * are emitted for an already logged-in user.
     */
    private fun processUpdateUserResult(effect: AlreadyLoggedInResult): ProcessedEffect {
        return when (val result = effect.result) {
            is Failure -> {
                ProcessedEffect(result = result)
            }
            is Success -> {
                ProcessedEffect(result = result)
            }
        }
    }

    /**
     * Only a successful logout resets the access level to the default and emits the mapped events;
     * a failed one passes back just the result.
     */
    private fun processLogoutUserResult(
        effect: LogoutUserResult,
        events: List<Event>
    ): ContextHolder {
        return when (effect.result) {
            is Failure -> {
                ProcessedEffect(result = effect.result)
            }
            is Success -> {
                ProcessedEffect(
                    newAccessLevel = accessLevelBuilder.buildDefault(),
                    events = events,
                    result = effect.result
                )
            }
        }
    }

    /**
     * Used for MessageReceived and for every action type that the when in process does not list.
     */
    private fun processEventOnly(mappedEvents: List<Event>): ProcessedEffect {
        return ProcessedEffect(events = mappedEvents)
    }

    /**
     * When the conversation also needs updating, MessageMetadata becomes the following action and
     * SendMessage is queued as a supplementary action; otherwise SendMessage itself is the
     * following action. Either way, both actions carry effect.conversationId, and the return value
     * is always a Continues.
     */
    private fun processConversationUpdate(
        effect: MessagePrepared,
        mappedEvents: List<Event>
    ): ContextHolder {
        return if (effect.shouldUpdateConversation) {
            ProcessedEffectWithAction(
                events = mappedEvents,
                followingAction = MessageMetadata(
                    metadata = effect.metadata,
                    id = effect.conversationId
                ),
                supplementaryActions = listOf(SendMessage(message = effect.message, id = effect.conversationId))
            )
        } else ProcessedEffectWithAction(
            events = mappedEvents,
            followingAction = SendMessage(message = effect.message, id = effect.conversationId),
        )
    }

    /**
     * Only the CONNECTED state produces a Continues with Processing as the following action; any
     * other ConnectionState just forwards the events.
     */
    private fun processConnectionStatus(
        effect: NetworkConnectionChanged,
        mappedEvents: List<Event>
    ): ContextHolder {
        return if (effect.connectionStatus == ConnectionState.CONNECTED) {
            ProcessedEffectWithAction(
                followingAction = Processing,
                events = mappedEvents
            )
        } else ProcessedEffect(
            events = mappedEvents
        )
    }

    /**
     * Forwards the refresh result and events without queuing another ConversationId, unlike
     * GetConversationResult with shouldRefresh set.
     */
    private fun processRefreshConversationResult(
        effect: RefreshConversationResult,
        mappedEvents: List<Event>
    ) = ProcessedEffect(
        events = mappedEvents,
        result = effect.result
    )

    /**
     * Follows the same rule as processConnectionEffect: a ConversationId refresh is queued only
     * for a successful referral with shouldRefresh set. The events and result are forwarded in
     * every case.
     */
    private fun processProactiveMessageReferral(
        effect: ProactiveMessageReferral,
        events: List<Event>
    ): ContextHolder {
        val supplementaryActions = if (effect.shouldRefresh && effect.result is Success) {
            listOf(ConversationId( id = effect.result.value.id))
        } else { emptyList() }

        return ProcessedEffect(
            events = events,
            supplementaryActions = supplementaryActions,
            result = effect.result
        )
    }

    /**
     * Wraps the prepared token in a PushToken following action together with the mapped events; no
     * result is reported here.
     */
    private fun processMessageEffect(
        effect: PushTokenPrepared,
        mappedEvents: List<Event>
    ): ContextHolder {
        return ProcessedEffectWithAction(
            followingAction = PushToken(
                pushToken = effect.pushToken
            ),
            events = mappedEvents
        )
    }

    /**
     * PushTokenUpdateResult is reduced to its mapped events; nothing from the action itself is
     * reported.
     */
    private fun processNoOp(mappedEvents: List<Event>): ContextHolder {
        return ProcessedEffect(events = mappedEvents)
    }

    /**
     * Queues the action's jwt as the only supplementary action, with no events and no result.
     */
    private fun processReAuthenticateUser(effect: ReAuthenticateUser): ContextHolder {
        return ProcessedEffect(supplementaryActions = listOf(Jwt(effect.jwt)))
    }

    /**
     * Matches CONNECTED_REALTIME only; any other state, including plain CONNECTED, just forwards
     * the events.
     */
    private fun processRealtimeStatus(
        effect: RealtimeConnectionChanged,
        mappedEvents: List<Event>
    ): ContextHolder = when (effect.connectionStatus == ConnectionState.CONNECTED_REALTIME) {
        true -> ProcessedEffectWithAction(
            events = mappedEvents,
            followingAction = RealtimeConnected
        )
        false -> ProcessedEffect(events = mappedEvents)
    }

    /**
     * For a successful refresh, up to two supplementary actions are collected in order. First, a
     * ConversationId refresh when the persisted conversation's last message differs from the
     * server's. Second, LocaleChanged when the user's stored locale differs from the first entry
     * of the device locale list. A Failure adds nothing, but the result and events are still
     * returned.
     */
    private fun processLocaleEffect(
        effect: RefreshUserResult,
        mappedEvents: List<Event>
    ): ContextHolder {
        val supplementaryActions = mutableListOf<SupplementaryAction<*>>()
        val newDeviceLanguageTag = localeProvider.getLocaleList().first().toLanguageTag()
        when (effect.result) {
            is Success -> {
                // True whenever the refreshed user has at least one conversation; the comparison
                // with local messages follows below.
                val isOpenConversationStale =
                    effect.result.value.conversations
                        .isNotEmpty()
                if (isOpenConversationStale) {
                    // This is the last message of the conversation flagged isDefault, or null if
                    // no conversation has that flag or it has no messages.
                    val mostRecentMessage =
                        effect.result.value.conversations
                            .find { conversation -> conversation.isDefault }?.messages?.lastOrNull()

                    // Only a persisted conversation with at least one message is compared. If its
                    // last message is not equal to mostRecentMessage, a refresh of the first
                    // conversation in the refreshed list is queued. Persisted messages [a, b]
                    // against a default conversation ending in c queue a ConversationId, one
                    // ending in b queues nothing, and a null mostRecentMessage also counts as
                    // different.
                    if (effect.persistedConversation?.messages?.isNotEmpty() == true)
                        if (mostRecentMessage != effect.persistedConversation.messages.last()) {
                            supplementaryActions.add(
                                ConversationId(
                                    id = effect.result.value.conversations
                                        .first().id
                                )
                            )
                        }
                }
                // The tags are compared as plain strings: a stored locale of "en" against a device
                // tag of "en-US" emits LocaleChanged("en-US").
                if (effect.result.value.locale != newDeviceLanguageTag) {
                    supplementaryActions.add((LocaleChanged(localeTag = newDeviceLanguageTag)))
                }

            }
            is Failure -> {}
        }
        return ProcessedEffect(
            supplementaryActions = supplementaryActions,
            events = mappedEvents,
            result = effect.result
        )
    }

    /**
     * Only reports the send outcome with its events; nothing further is queued for the message
     * here.
     */
    private fun processSendMessageResult(
        effect: SendMessageResult,
        mappedEvents: List<Event>
    ): ContextHolder {
        return ProcessedEffect(
            events = mappedEvents,
            result = effect.result
        )
    }

    /**
     * The ConversationAdded, ConversationRemoved and ConversationUpdated handlers share this
     * shape: events and result are forwarded with no access-level change and no further action.
     */
    private fun processConversationAddedResult(
        effect: ConversationAddedResult,
        mappedEvents: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = mappedEvents,
            result = effect.result
        )
    }

    private fun processConversationRemovedResult(
        effect: ConversationRemovedResult,
        mappedEvents: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = mappedEvents,
            result = effect.result
        )
    }

    private fun processConversationUpdatedResult(
        effect: ConversationUpdatedResult,
        mappedEvents: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = mappedEvents,
            result = effect.result
        )
    }

    /**
     * The raw activityEvent is wrapped in Success, so this path never reports a Failure.
     */
    private fun processActivityEventReceived(
        effect: ActivityEventReceived,
        mappedEvents: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = mappedEvents,
            result = Success(effect.activityEvent)
        )
    }

    private fun processSendPostbackResult(
        effect: SendPostbackResult,
        events: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = events,
            result = effect.result
        )
    }

    /**
     * Returns no result; it only queues a ConversationId for effect.conversationId alongside the
     * events.
     */
    private fun processOpenAttachmentFromFile(
        effect: OpenAttachmentFromFile,
        mappedEvents: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = mappedEvents, supplementaryActions = listOf(ConversationId(effect.conversationId))
        )
    }

    /**
     * Forwards the wait-time result and events; no WaitTime supplementary action is queued from
     * this path.
     */
    private fun processFetchWaitTimeResult(
        effect: FetchWaitTimeResult,
        events: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            events = events,
            result = effect.result
        )
    }

    /**
     * Unlike the neighbouring list-related handlers, no mapped events are emitted here; only the
     * result is returned.
     */
    private fun processGetConversationsResult(effect: GetConversationsResult): ProcessedEffect {
        return ProcessedEffect(
            result = effect.result
        )
    }

    /**
     * Forwards the paging result and its events unchanged.
     */
    private fun processLoadMoreMessages(
        effect: LoadMoreMessages,
        events: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            result = effect.result,
            events = events
        )
    }

    /**
     * visitType is wrapped in Success, so this handler never reports a Failure.
     */
    private fun processGetVisitType(
        effect: GetVisitType,
        events: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            result = Success(effect.visitType),
            events = events
        )
    }

    /**
     * Forwards the proactive-message result and events with no supplementary actions.
     */
    private fun processGetProactiveMessage(
        effect: GetProactiveMessage,
        events: List<Event>
    ): ProcessedEffect {
        return ProcessedEffect(
            result = effect.result,
            events = events
        )
    }

}
