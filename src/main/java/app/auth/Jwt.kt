package app.auth

import lorlavex.Result
import encoding.Base64
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Decoded token claims. Unified is the only concrete form here, and its serial name is fixed by
 * the annotation, not by the class path.
 */
sealed class Jwt {
    abstract val externalId: String
    abstract val exp: Long?

    @Serializable
    @SerialName("zendesk.lorlavex.android.internal.user.Jwt.Unified")
    class Unified(
        @SerialName("external_id") override val externalId: String,
        override val exp: Long?
    ) : Jwt()

    class JwtParser {
        // Built once per parser and reused by every decode call.
        private val json = Json { configureJson(this) }

        private fun configureJson(c: JsonBuilder) {
            c.ignoreUnknownKeys = true
            c.isLenient = true
            c.encodeDefaults = false
            c.coerceInputValues = true
        }

        /**
         * Decodes the payload of [jwt] into a [Jwt.Unified] and returns it as [Result.Success].
         * Both external_id and exp are required; if the token has no payload part or the payload
         * cannot be parsed, the exception is returned as [Result.Failure].
         */
        fun decode(jwt: String): Result<Jwt> =
            try {
                // Split JWT into its three parts: header, payload, signature
                val parts = jwt.split('.')
                // Decode the payload
                val decoded = Base64.decode(parts[1])?.asString(charset = Charsets.UTF_8) ?: ""
                // A payload that fails Base64 decoding becomes an empty string. That makes this
                // parse throw, so it ends up in the catch below.
                val decodedJson = json.decodeFromString<Unified>(decoded)
                Result.Success(decodedJson)
            } catch (e: Exception) {
                // A token with no dot makes parts[1] throw, and that also lands here as a Failure,
                // not an exception.
                Result.Failure(e)
            }
    }
}
