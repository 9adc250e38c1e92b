package chat.render

import conversation.ConversationItem
import app.mapper.FormField
import app.mapper.Message
import app.mapper.MessagePreviewPart.PreviewPartText
import carousel.CarouselAction
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * OnFormCompleted property Lambda that provides user [List<FormField>] and [FormData] as parameters and performs default action.
 */
internal val defaultFormCompleted: ((formFields: List<FormField>, formData: ConversationItem.FormData) -> Unit) = { _, _ -> }

/**
 * onCarouselActionSelected property Lambda that provides [CarouselAction] as a parameter and performs default action.
 */
internal val defaultCarouselAction: ((carouselAction: CarouselAction) -> Unit) = {}

/**
 * OnSendPostbackMessage property Lambda that provides user input [String] and source [String] as parameters and performs default action.
 */
internal val defaultSendPostback: ((userInput: String, source: String) -> Unit) = { _, _ -> }

/**
 * OnCopyText property Lambda that provides [String] as a parameter and performs default action.
 */
internal val defaultCopyText: ((text: String) -> Unit) = { _ -> }

/**
 * OnSeeLatestClick property Lambda that takes no parameters and performs default action.
 */
internal val defaultSeeLatest: (() -> Unit) = {}

/**
 * OnFormFocusChangedListener property Lambda that provides boolean (isFocused) as a parameter and default action.
 */
internal val defaultFormFocusChanged: ((Boolean) -> Unit) = {}

/**
 * OnFormDisplayedFieldsChanged property Lambda that provides [DisplayedField] and new input [String] as parameters and default action.
 */
internal val defaultFormDisplayedFieldsChanged: ((displayedField: DisplayedField, input: String) -> Unit) = { _, _ -> }

/**
 * OnFileAttachmentClicked property Lambda that provides the clicked [Message] as a parameter and default action.
 */
internal val defaultFileAttachmentClicked: ((Message) -> Unit) = { _ -> }

/**
 * OnFailedMessageClicked property Lambda that provides the failed [Message] as a parameter and default action.
 */
internal val defaultFailedMessageClicked: ((Message) -> Unit) = { _ -> }

/**
 * OnReplyActionSelected property Lambda that provides the selected [PreviewPartText] as a parameter and default action.
 */
internal val defaultReplyActionSelected: ((PreviewPartText) -> Unit) = { _ -> }
