package mvp

/**
 * Display side of a screen: the presenter pushes state to its view through these callbacks.
 * Screens implement their own callback interfaces, which extend this one.
 */
interface ViewCallbacks
