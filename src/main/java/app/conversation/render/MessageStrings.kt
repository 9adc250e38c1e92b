/*
 * Wraps an Android Context so message-rendering code can fetch its status labels and error texts
 * with one method per string. Each method calls Context.getString on every call and caches
 * nothing, so each text is resolved against the Context's resources at the moment it is asked for.
 * Two methods also fill a format argument into their resource.
 */
package app.conversation.render

import android.content.Context

import zendesk.messaging.R

/**
 * Fetches string resources
 */
internal class MessageStrings(private val context: Context) {

    fun getDownloadFailedLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_download_failed)

    fun getDownloadingLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_downloading)

    /**
     * The size goes into the resource as its format argument unchanged; no unit conversion or
     * rounding happens here.
     */
    fun getMaxFileSizeError(size: Int): String =
        context.getString(R.string.zuia_exceeds_max_file_size, size)

    fun getFormSubmissionError(): String =
        context.getString(R.string.zma_form_submission_error)

    fun getJustNowLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_just_now)

    fun getNewLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_new)

    fun getSendingLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_sending)

    /**
     * The timestamp arrives already formatted as a string and is inserted as the resource's format
     * argument, so the caller does all time formatting.
     */
    fun getSentAbsoluteLabel(timestamp: String): String =
        context.getString(R.string.zuia_conversation_message_label_sent_absolute, timestamp)

    fun getSentRelativeLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_sent_relative)

    fun getTapToRetryLabel(): String =
        context.getString(R.string.zuia_conversation_message_label_tap_to_retry)
}
