// Stands in for the BigPay back end's Singpass (MyInfo) link (see SingpassRoutes): the people whose details
// Singpass holds, and the authorizations they gave, each a request id with a one-time code, in memory.
package server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SingpassState {

    /** What Singpass holds of a person: the details it vouches for, and those the person may still correct. */
    class Person(
        val details: Map<String, String>,
        val editable: List<EditableDetail> = emptyList(),
    )

    /** A detail the person may correct: free text with a [default], or one of [choices] (value to shown name). */
    class EditableDetail(val id: String, val name: String, val default: String? = null, val choices: Map<String, String>? = null)

    class Authorization(val requestId: String, val code: String, val person: Person) {
        @Volatile var used = false
        @Volatile var confirmed = false
    }

    private val authorizations = ConcurrentHashMap<String, Authorization>()

    /** The person authorized BigPay on Singpass: Singpass sends them back with a request id and a code. */
    fun authorize(person: Person): Authorization =
        Authorization(UUID.randomUUID().toString(), UUID.randomUUID().toString().take(8), person)
            .also { authorizations[it.requestId] = it }

    fun authorization(requestId: String): Authorization? = authorizations[requestId]

    /** The Singpass pages handed out to the app (one per authorization it started), by session id. */
    val pageSessions: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
