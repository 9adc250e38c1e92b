package app.mapper

import rest.dto.RawMessage

fun RawMessage.toMessageAction(sourceType: String): MessageAction? {
    // An unrecognised action type yields null instead of throwing.
    val type = ActionType.fromValue(this.type) ?: return null
    // Missing fields fall back to an empty string, an empty map, 0 or false.
    return when (type) {
        ActionType.BUY -> MessageAction.Buy(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            title = title ?: "",
            amount = amount ?: 0L,
            currency = currency ?: "",
            state = if (state == "paid") MessageBuyState.PAID else MessageBuyState.OFFERED
        )
        ActionType.LINK -> MessageAction.Link(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            title = title ?: "",
            fallback = fallback ?: false,
            actionSource = ActionSource.fromValue(sourceType)
        )
        ActionType.LOCATION_REQUEST -> MessageAction.LocationRequest(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: ""
        )
        // Postback and reply take their title from label, not title.
        ActionType.POSTBACK -> MessageAction.Postback(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            title = label ?: "",
            overflow = false
        )
        ActionType.REPLY -> MessageAction.Reply(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            title = label ?: "",
            value = value
        )
        ActionType.SHARE -> MessageAction.Share(
            text = text,
            postback = postback ?: mapOf<String, Any>()
        )
        ActionType.WEBVIEW -> MessageAction.Webview(
            text = text,
            postback = postback ?: mapOf<String, Any>(),
            id = id ?: "",
            title = title ?: "",
            url = url ?: "",
            fallback = fallback ?: false,
            fullScreen = fullScreen ?: false,
            size = ActionSize.valueOf((size?.uppercase()
                ?: ActionSize.FULL.toString())),
            actionSource = ActionSource.fromValue(sourceType)
        )
    }
}
