package inform

import java.io.Serializable

/**
 * What the generic information screen shows: an image, a title, an HTML text, a primary button
 * and optionally a secondary one, a second paragraph (shown only with its size) and a layout of
 * the caller's. Sizes are in pixels; null sizes keep the screen's defaults.
 */
data class GenericInformModel(
    val image: Int,
    val title: String,
    val content: String,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val titleTextSize: Float? = null,
    val contentTextSize: Float? = null,
    val secondaryParagraph: String? = null,
    val secondaryParagraphSize: Double? = null,
    val secondaryContentLayout: Int? = null,
    val showToolbar: Boolean = false,
    val toolbarTitle: String? = null,
    val toolbarElevation: Float? = null,
    val navigationIcon: Int? = null,
    val backEnabled: Boolean = true,
) : Serializable {

    /** The form the integrity screens use: description is the content, contentView the caller's layout, isCancelable allows back. */
    constructor(
        imageResource: Int,
        title: String,
        description: String,
        contentView: Int?,
        positiveText: String?,
        titleSize: Float?,
        descriptionSize: Float?,
        showGif: Boolean,
        isCancelable: Boolean,
    ) : this(
        image = imageResource,
        title = title,
        content = description,
        primaryButtonText = positiveText,
        titleTextSize = titleSize,
        contentTextSize = descriptionSize,
        secondaryContentLayout = contentView,
        backEnabled = isCancelable,
    )

    /**
     * The form the remittance info screens use: [subtitle] is the content, [description] the
     * paragraph under it (shown with [descriptionSize]); the button shows [buttonText] when
     * [showButton]. The title and subtitle show only when asked for.
     */
    constructor(
        imageResource: Int,
        title: String,
        subtitle: CharSequence,
        description: String? = null,
        buttonText: String? = null,
        subtitleSize: Float? = null,
        buttonTextSize: Float? = null,
        descriptionSize: Float? = null,
        showIcon: Boolean = true,
        showTitle: Boolean = true,
        showSubtitle: Boolean = true,
        showButton: Boolean = true,
    ) : this(
        image = imageResource,
        title = if (showTitle) title else "",
        content = if (showSubtitle) subtitle.toString() else "",
        primaryButtonText = buttonText?.takeIf { showButton },
        contentTextSize = subtitleSize,
        secondaryParagraph = description,
        secondaryParagraphSize = description?.let { (descriptionSize ?: buttonTextSize)?.toDouble() },
    )

    /** The form the Singpass screens use: a message with one button. */
    constructor(
        imageRes: Int,
        title: String,
        message: String,
        positiveButtonText: String,
        titleTextSize: Float,
        messageTextSize: Float,
    ) : this(
        image = imageRes,
        title = title,
        content = message,
        primaryButtonText = positiveButtonText,
        titleTextSize = titleTextSize,
        contentTextSize = messageTextSize,
    )

    /**
     * The form the OTP-link screens use: one bottom button labelled [bottomButtonLabel] when
     * [primaryButtonVisible]; the screen always closes on its button, and a secondary button has
     * no label of its own in this form, so it is not shown.
     */
    constructor(
        resId: Int,
        title: String,
        description: String,
        bottomButtonLabel: String,
        textSize: Float,
        primaryButtonVisible: Boolean,
        secondaryButtonVisible: Boolean,
        closeOnButtonClick: Boolean,
    ) : this(
        image = resId,
        title = title,
        content = description,
        primaryButtonText = bottomButtonLabel.takeIf { primaryButtonVisible },
        titleTextSize = textSize,
    )

    /**
     * The form the cash pick-up info uses: the title and [description] show when asked for; the
     * screen keeps its own button.
     */
    constructor(
        imageResource: Int,
        title: String,
        description: String,
        titleTextSize: Float,
        descriptionTextSize: Float,
        isIconVisible: Boolean,
        isTitleVisible: Boolean,
        isDescriptionVisible: Boolean,
        isButtonVisible: Boolean,
    ) : this(
        image = imageResource,
        title = if (isTitleVisible) title else "",
        content = if (isDescriptionVisible) description else "",
        titleTextSize = titleTextSize,
        contentTextSize = descriptionTextSize,
    )

    /**
     * The form the QR screens use: a [message] with one button reading [action]; [showCloseButton]
     * gives the screen a toolbar with a close icon, [showBackButton] lets back leave it.
     */
    constructor(
        image: Int,
        title: String,
        message: String,
        action: String,
        showCloseButton: Boolean,
        showBackButton: Boolean,
    ) : this(
        image = image,
        title = title,
        content = message,
        primaryButtonText = action,
        showToolbar = showCloseButton,
        navigationIcon = com.telsalia.bigpay.R.drawable.ic_close_dark.takeIf { showCloseButton },
        backEnabled = showBackButton,
    )
    companion object {
        /**
         * The form the log-in prompts use: an icon, a title and text with their sizes, and a
         * bottom button when [isBtnBottomVisible]; [isCloseVisible] false keeps the user on the
         * screen. (An invoke, since a form with the same argument types exists in GenericInformForms.)
         */
        operator fun invoke(
            iconRes: Int,
            titleText: String,
            descText: String,
            btnBottomText: String,
            titleTextSize: Float,
            descTextSize: Float,
            isCloseVisible: Boolean,
            isBtnBottomVisible: Boolean,
        ): GenericInformModel = GenericInformModel(
            image = iconRes,
            title = titleText,
            content = descText,
            primaryButtonText = btnBottomText.takeIf { isBtnBottomVisible },
            titleTextSize = titleTextSize,
            contentTextSize = descTextSize,
            backEnabled = isCloseVisible,
        )

        /**
         * The form the Singpass browser screen uses for its error: an icon, a title, a text and one
         * button ([knotButtonLabel]). (An invoke, since a constructor has the same argument types.)
         */
        operator fun invoke(
            icon: Int,
            title: String,
            text: String,
            knotButtonLabel: String,
            titleSize: Float,
            textSize: Float,
        ): GenericInformModel = GenericInformModel(
            image = icon,
            title = title,
            content = text,
            primaryButtonText = knotButtonLabel,
            titleTextSize = titleSize,
            contentTextSize = textSize,
        )
    }
}
