// Stands in for com.google.android.gms.nearby.messages.Message (Google Play services' Nearby Messages): the bytes
// one device publishes for the devices near it.
package com.google.android.gms.nearby.messages

class Message(val content: ByteArray)
