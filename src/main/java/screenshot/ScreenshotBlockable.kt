package screenshot

/**
 * A screen whose content may not be captured (screenshots, the recent-apps preview): the base
 * screen marks its window secure when it is one of these.
 */
interface ScreenshotBlockable
