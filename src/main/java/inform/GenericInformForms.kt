package inform

/*
 * Further forms in which screens build a [GenericInformModel], each under the argument names that
 * its callers use (they are functions, since several have the same argument types as a
 * constructor of the class).
 */

/**
 * The form the blocked-account screen uses: [primaryLabel] is the button; [primaryLabelSize] and
 * [secondaryLabelSize] size the title and the text; [showCloseButton] false keeps the user on the
 * screen (no back). The form has no second button's label, so [showSecondaryButton] can only
 * say that none is wanted.
 */
fun GenericInformModel(
    image: Int,
    title: String,
    content: String,
    primaryLabel: String,
    primaryLabelSize: Float,
    secondaryLabelSize: Float,
    showCloseButton: Boolean = true,
    showSecondaryButton: Boolean = true,
): GenericInformModel = GenericInformModel(
    image = image,
    title = title,
    content = content,
    primaryButtonText = primaryLabel,
    titleTextSize = primaryLabelSize,
    contentTextSize = secondaryLabelSize,
    backEnabled = showCloseButton,
)

/**
 * The form the forgot-passcode screen uses: [subtitle] is the text and [bodyText] the paragraph
 * under it; [headingSize] and [subtitleSize] size the title and the text; [showHomeButton] shows
 * the toolbar's up button, [showCloseButton] false keeps the user on the screen (no back).
 * [drawableSize] is the size of [bodyText] (the subtitle's size when not given).
 */
fun GenericInformModel(
    drawableRes: Int,
    title: String,
    subtitle: String,
    bodyText: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    headingSize: Float? = null,
    subtitleSize: Float? = null,
    drawableSize: Float? = null,
    showHomeButton: Boolean = false,
    showCloseButton: Boolean = true,
): GenericInformModel = GenericInformModel(
    image = drawableRes,
    title = title,
    content = subtitle,
    primaryButtonText = primaryButtonText,
    secondaryButtonText = secondaryButtonText,
    titleTextSize = headingSize,
    contentTextSize = subtitleSize,
    secondaryParagraph = bodyText,
    secondaryParagraphSize = bodyText?.let { (drawableSize ?: subtitleSize)?.toDouble() },
    showToolbar = showHomeButton,
    backEnabled = showCloseButton,
)
