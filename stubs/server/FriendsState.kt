// Stands in for the BigPay back end's people directory and friend lists (see FriendsRoutes): each user has a
// numeric BigPay id (the one friend lists and transfers carry) and the friends they can pay or split a bill with.
package server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class FriendsState {

    /** A BigPay user as others see them: [userId] the numeric id, [user] the server's user id. */
    data class Person(val userId: Long, val user: String, val displayName: String)

    private val nextId = AtomicLong(5000)

    /** Everyone with a numeric id, by that id. */
    val people: MutableMap<Long, Person> = ConcurrentHashMap()

    /** Each user's friends (numeric ids), in the order they were added, by server user id. */
    val friends: MutableMap<String, MutableList<Long>> = ConcurrentHashMap()

    /** The person [user] is, given a numeric id (and [displayName]) the first time. */
    @Synchronized
    fun personOf(user: String, displayName: String = user): Person =
        people.values.firstOrNull { it.user == user }
            ?: Person(nextId.incrementAndGet(), user, displayName).also { people[it.userId] = it }

    /** Makes [a] and [b] friends of each other. */
    @Synchronized
    fun befriend(a: Person, b: Person) {
        friends.getOrPut(a.user) { CopyOnWriteArrayList() }.apply { if (b.userId !in this) add(b.userId) }
        friends.getOrPut(b.user) { CopyOnWriteArrayList() }.apply { if (a.userId !in this) add(a.userId) }
    }

    /** [user]'s friends, by name. */
    fun friendsOf(user: String): List<Person> =
        friends[user].orEmpty().mapNotNull { people[it] }.sortedBy { it.displayName.lowercase() }

    fun isFriend(user: String, userId: Long): Boolean = friends[user]?.contains(userId) == true
}
