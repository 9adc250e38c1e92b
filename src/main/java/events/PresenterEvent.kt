package events

/**
 * Something changed in the data a presenter shows (the profile, the features switched on, a
 * message that arrived), told to the presenter's [PresenterEventListener]s; [name] says what.
 */
class PresenterEvent(val name: String)
