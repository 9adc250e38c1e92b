package mvp

/**
 * Navigation side of a screen: the presenter asks its router to open other screens. Screens
 * implement their own router interfaces, which extend this one.
 */
interface BaseRouter
