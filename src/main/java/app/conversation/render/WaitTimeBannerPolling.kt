/*
 * Polls the wait time of whichever conversation id came last. Each successful fetch passes through
 * show, which sets the banner state and compares it with the previous one to emit appear and
 * disappear events. A failed fetch leaves the banner unchanged. Nothing updates unless the flow
 * returned by poll is collected.
 */
package app.conversation.render

import app.mapper.ConversationStatus2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import lorlavex.AuthenticationDelegateProvider
import lorlavex.getOrThrow
import waittime.WaitTimeBannerEvent
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerType
import zendesk.ui.android.conversation.waittimebanner.d_2

/**
 * Reads the expected wait of the conversation shown, now and every [intervalMillis]: while the
 * server gives one, the banner shows it; [events] tells when the banner appears and goes.
 */
internal class WaitTimeBannerPolling(
    private val kit: AuthenticationDelegateProvider,
    private val intervalMillis: Long = 30_000,
) {
    /**
     * This starts as b_2, the type show uses when no wait range is known.
     */
    private val bannerTypes = MutableStateFlow<d_2>(WaitTimeBannerType.b_2)
    val banners: Flow<d_2> = bannerTypes
    /**
     * tryEmit fails only when 8 events are already waiting on a slow collector; such an event is
     * then dropped.
     */
    private val bannerEvents = MutableSharedFlow<WaitTimeBannerEvent>(extraBufferCapacity = 8)
    val events: Flow<WaitTimeBannerEvent> = bannerEvents

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun poll(conversationIds: Flow<String>): Flow<Unit> = conversationIds.distinctUntilChanged().transformLatest { id ->
        while (true) {
            val status = try {
                kit.fetchConversation(id).getOrThrow()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (status != null) {
                show(status)
                emit(Unit)
            }
            // The wait follows every attempt, failed ones too.
            delay(intervalMillis)
        }
    }

    private fun show(status: ConversationStatus2) {
        // Both bounds are needed: lower 5 and upper 10 give "Expected wait: 5–10 min", while a
        // missing bound gives b_2.
        val banner = if (status.lower != null && status.upper != null) {
            WaitTimeBannerType.Shown("Expected wait: ${status.lower}–${status.upper} min")
        } else {
            WaitTimeBannerType.b_2
        }
        val before = bannerTypes.value
        bannerTypes.value = banner
        // Events fire only when the type changes; Shown followed by Shown with a new text emits
        // nothing.
        when {
            before is WaitTimeBannerType.b_2 && banner is WaitTimeBannerType.Shown -> bannerEvents.tryEmit(WaitTimeBannerEvent.Shown)
            before is WaitTimeBannerType.Shown && banner is WaitTimeBannerType.b_2 -> bannerEvents.tryEmit(WaitTimeBannerEvent.Hidden)
        }
    }
}
