package app.conversation.render

/**
 * Has no members, so DefaultImpl is a stateless singleton usable wherever a marker is needed.
 */
interface RenderingMarker {
    /**
     * The default implementation of [RenderingMarker].
     */
    object DefaultImpl : RenderingMarker
}
