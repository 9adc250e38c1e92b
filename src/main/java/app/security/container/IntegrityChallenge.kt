/*
 * Holds a challenge mapped by Gson from the JSON fields type, nonce, public_key and iv. The iv is
 * hex and the public key is PEM.
 */
package app.security.container

import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.request.ChallengeType

data class IntegrityChallenge(
    @SerializedName("type") private val type: ChallengeType?,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("public_key") val publicKey: String?,
    @SerializedName("iv") val iv: String?
)
