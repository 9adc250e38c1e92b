package app.conversation.render

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The conversation the screen opens: its first state, the proactive message that led to it (if
 * any), and the markers the screen's rendering gives once the conversation is shown.
 */
internal class ConversationUseCase(
    private val state: ConversationScreenState?,
    val proactiveParams: ProactiveParams? = null,
) {
    fun getState(): ConversationScreenState? = state

    val renderingMarkers: Flow<RenderingMarker> = flowOf(RenderingMarker.DefaultImpl)
}
