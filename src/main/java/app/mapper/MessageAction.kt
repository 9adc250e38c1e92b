/*
 * Models the actions a message can carry as a closed set of serializable variants. Each subclass's
 * @SerialName value acts as its type tag in polymorphic encoding, and each subclass passes a fixed
 * MessageActionType to the base, so callers can branch on either messageActionType or the
 * subclass. Every variant has an id and a metadata map that defaults to empty.
 */
package app.mapper

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("zendesk.lorlavex.android.model.MessageAction")
@Serializable
sealed class MessageAction(
    val messageActionType: MessageActionType
) {
    /**
     * Abstract, so each variant declares id in its own constructor and it is serialized with that
     * variant's fields.
     */
    abstract val id: String

    /**
     * Input without metadata still decodes, as the map falls back to empty; its Any values need a
     * contextual serializer registered in the serializers module.
     */
    @SerialName("buy")
    @Serializable
    data class Buy(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val amount: Long,
        val currency: String,
        val state: MessageBuyState,
    ) : MessageAction(MessageActionType.BUY)

    /**
     * default and sourceType have no defaults, so input lacking either fails to decode.
     */
    @SerialName("link")
    @Serializable
    data class Link(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val default: Boolean,
        val sourceType: SourceType,
    ) : MessageAction(MessageActionType.LINK)

    @SerialName("locationRequest")
    @Serializable
    data class LocationRequest(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
    ) : MessageAction(MessageActionType.LOCATION_REQUEST)

    @SerialName("postback")
    @Serializable
    data class Postback(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val payload: String,
        val isLoading: Boolean,
    ) : MessageAction(MessageActionType.POSTBACK)

    /**
     * iconUrl is the only nullable field across all variants.
     */
    @SerialName("reply")
    @Serializable
    data class Reply(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val iconUrl: String?,
        val payload: String,
    ) : MessageAction(MessageActionType.REPLY)

    /**
     * Share holds only id and metadata.
     */
    @SerialName("share")
    @Serializable
    data class Share(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
    ) : MessageAction(MessageActionType.SHARE)

    /**
     * The ActionSize and SourceType types must themselves be serializable for this class to
     * encode.
     */
    @SerialName("webview")
    @Serializable
    data class WebView(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val fallback: String,
        val default: Boolean,
        val openOnReceive: Boolean,
        val size: ActionSize,
        val sourceType: SourceType,
    ) : MessageAction(MessageActionType.WEBVIEW)
}
