// Stands in for com.google.android.gms.nearby.messages.MessageListener (Google Play services' Nearby Messages): told
// when a message of a nearby device is found and when it is lost.
package com.google.android.gms.nearby.messages

abstract class MessageListener {
    open fun onFound(message: Message) {}
    open fun onLost(message: Message) {}
}
