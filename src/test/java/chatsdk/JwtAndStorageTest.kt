/*
 * Covers JWT payload decoding and several JSON-backed local stores. Tokens are built locally as
 * base64url header and payload segments, and the parser only reads external_id and exp, returning
 * Result.Failure otherwise. The storage tests go through StorageFactory with
 * ConversationsListJsonSerializer. The per-conversation list store and SolsaVelStorage run on
 * Dispatchers.Unconfined, so their suspend calls finish inside runBlocking. A JsonSerializer test
 * checks that composer text and form answers round-trip and that JSON without conversationId reads
 * as null.
 */
package chatsdk

import android.content.Context
import app.auth.Jwt
import conversationslist.storage.ConversationsListJsonSerializer
import conversationslist.storage.ConversationsListLocalStorageIOImpl
import conversationslist.storage.ConversationsListStorageFactory
import conversationslist.storage.ConversationsListUIPersistenceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import localstorage.StorageFactory
import localstorage.StorageType
import lorlavex.Result
import lorlavex.getOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import solsavel.SolsaVelStorage
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class JwtAndStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Encodes with base64url and no padding. The third segment is plain text, and decode still
     * succeeds on it.
     */
    private fun token(payload: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        return enc.encodeToString("""{"alg":"HS256"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + ".sig"
    }

    @Test
    fun jwtPayloadIsDecodedAndOtherClaimsIgnored() {
        // The scope claim has no field and is ignored.
        val result = Jwt.JwtParser().decode(token("""{"external_id":"user-7","exp":1900000000,"scope":"user"}"""))
        val jwt = result.getOrThrow()
        assertEquals("user-7", jwt.externalId)
        assertEquals(1900000000L, jwt.exp)
    }

    @Test
    fun jwtWithoutPayloadOrExternalIdFails() {
        // The three failures cover no dot separators, a payload without external_id, and a payload
        // segment that is not base64url.
        assertTrue(Jwt.JwtParser().decode("no-dots-here") is Result.Failure)
        assertTrue(Jwt.JwtParser().decode(token("""{"exp":1}""")) is Result.Failure)
        assertTrue(Jwt.JwtParser().decode("a.%%%%.c") is Result.Failure)
    }

    @Test
    fun conversationsListItemsAreStoredPerConversationAndCleared() = runBlocking {
        val json = Json
        // The storage name and "int-1" together pick the store. The factory at the clear step uses
        // the same pair, so its clearAll empties this store too.
        val storage = StorageFactory.create(
            "zendesk.messaging.android.internal.conversationslistscreen", context,
            StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(json)), "int-1",
        )
        val io = ConversationsListLocalStorageIOImpl(Dispatchers.Unconfined, storage)
        io.setPersistence(ConversationsListUIPersistenceItem("c1", "Agent", "http://a/1.png"))
        // The second write replaces the whole item, and the avatar it leaves out reads back as "".
        io.setPersistence(ConversationsListUIPersistenceItem("c1", "Agent Two"))
        assertEquals(ConversationsListUIPersistenceItem("c1", "Agent Two", ""), io.getPersistence("c1"))
        assertNull(io.getPersistence("c2"))

        ConversationsListStorageFactory(context, Dispatchers.Unconfined, "int-1", json).createStorage().clearAll()
        assertNull(io.getPersistence("c1"))
    }

    @Test
    fun unreadableStoredItemReadsAsMissing() = runBlocking {
        val storage = StorageFactory.create("broken", context,
            StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(Json)))
        // Writes a raw broken string straight under the conversation's key, bypassing the item
        // serializer.
        storage.set("c1", "{not json", String::class.java)
        val io = ConversationsListLocalStorageIOImpl(Dispatchers.Unconfined, storage)
        assertNull(io.getPersistence("c1"))
    }

    @Test
    fun composerTextAndFormsSurviveAsJsonAndUnreadableTextReadsAsNull() {
        val serializer = messaging.cache.JsonSerializer(Json)
        val saved = messaging.cache.MessagingUIPersistence("c1", "Half-typed", linkedMapOf(
            "form-1" to messaging.cache.AuthenticationType(mapOf("email" to "a@b.co"), 1)))
        val text = serializer.serialize(saved, messaging.cache.MessagingUIPersistence::class.java)
        assertEquals(saved, serializer.deserialize(text, messaging.cache.MessagingUIPersistence::class.java))
        // Only conversationId is required; the other fields take their defaults.
        assertEquals(messaging.cache.MessagingUIPersistence("c2"),
            serializer.deserialize("""{"conversationId":"c2"}""", messaging.cache.MessagingUIPersistence::class.java))
        assertNull(serializer.deserialize("""{"composerText":"no id"}""", messaging.cache.MessagingUIPersistence::class.java))
    }

    @Test
    fun sendOnceCampaignsKeepDuplicatesUntilRemoved() = runBlocking {
        // A separate storage name keeps these ids apart from the other tests' stores.
        val storage = StorageFactory.create("solsavel", context,
            StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(Json)))
        val solsaVel = SolsaVelStorage(storage, Dispatchers.Unconfined)
        assertEquals(emptyList<String>(), solsaVel.getSendOnceCampaignIds())
        solsaVel.addSendOnceCampaign("a")
        solsaVel.addSendOnceCampaign("b")
        solsaVel.addSendOnceCampaign("a")
        // The list keeps insertion order and duplicates.
        assertEquals(listOf("a", "b", "a"), solsaVel.getSendOnceCampaignIds())
        // Removing "a" drops every copy, not just one.
        solsaVel.removeSendOnceCampaign("a")
        assertEquals(listOf("b"), solsaVel.getSendOnceCampaignIds())
    }
}
