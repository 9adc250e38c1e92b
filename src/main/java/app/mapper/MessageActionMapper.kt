/*
 * Turns a raw REST message action into the app's MessageAction type according to its type string.
 * Missing fields get defaults: an empty string, an empty metadata map, 0 or false.
 */
package app.mapper

import rest.dto.RawMessage

/**
 * Returns null when ActionType.fromValue does not recognise the raw type, so unknown actions are
 * dropped instead of mapped. sourceType is used only by Link and WebView.
 */
fun RawMessage.toMessageAction(sourceType: String): MessageAction? {
    val type = ActionType.fromValue(this.type) ?: return null
    return when (type) {
        // Only the exact string "paid" yields PAID; null, "PAID" or any other value gives OFFERED.
        ActionType.BUY -> MessageAction.Buy(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            uri = uri ?: "",
            amount = amount ?: 0L,
            currency = currency ?: "",
            state = if (state == "paid") MessageBuyState.PAID else MessageBuyState.OFFERED
        )
        ActionType.LINK -> MessageAction.Link(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            uri = uri ?: "",
            default = isDefault ?: false,
            sourceType = SourceType.fromValue(sourceType)
        )
        ActionType.LOCATION_REQUEST -> MessageAction.LocationRequest(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: ""
        )
        // A postback always starts out not loading.
        ActionType.POSTBACK -> MessageAction.Postback(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            payload = payload ?: "",
            isLoading = false
        )
        ActionType.REPLY -> MessageAction.Reply(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            payload = payload ?: "",
            iconUrl = iconUrl
        )
        ActionType.SHARE -> MessageAction.Share(
            id = id ?: "",
            metadata = postback ?: mapOf<String, Any>()
        )
        // fallback uses uri when missing. size is uppercased, so "tall" maps to TALL, and it
        // defaults to FULL when absent; a name outside ActionSize makes valueOf throw
        // IllegalArgumentException.
        ActionType.WEBVIEW -> MessageAction.WebView(
            text = text,
            metadata = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            uri = uri ?: "",
            fallback = fallback ?: uri ?: "",
            default = isDefault ?: false,
            openOnReceive = openOnReceive ?: false,
            size = ActionSize.valueOf((size?.uppercase()
                ?: ActionSize.FULL.toString())),
            sourceType = SourceType.fromValue(sourceType)
        )
    }
}
