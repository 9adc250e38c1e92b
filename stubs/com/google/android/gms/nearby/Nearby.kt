// Stands in for com.google.android.gms.nearby.Nearby (Google Play services, not on Maven Central): hands out the
// Nearby Messages client of a caller (see MessagesClient: the devices nearby are this process's clients).
package com.google.android.gms.nearby

import com.google.android.gms.nearby.messages.MessagesClient

object Nearby {
    /** A new client, one device of the neighbourhood. */
    @JvmStatic
    fun getMessagesClient(context: android.content.Context): MessagesClient =
        MessagesClient().also { MessagesClient.clients += it }
}
