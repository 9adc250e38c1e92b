package analytics

/**
 * The labels of the tracked rows of the settings and profile lists. They are sent with the same
 * click event as the buttons' labels, so they are the same set: [ButtonLabel].
 */
typealias DateTrackingLabel = ButtonLabel
