// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the shrunk
// name (d) under which the wait-time polling emits the banner's type.
package zendesk.ui.android.conversation.waittimebanner

typealias d_2 = WaitTimeBannerType
