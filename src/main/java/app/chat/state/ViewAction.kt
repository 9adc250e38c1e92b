/*
 * Declares the events type, whose only member, Nothing, carries no data.
 */
package app.chat.state

sealed interface Events {

    object Nothing : Events
}
