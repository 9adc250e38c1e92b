package app.security.container

import Xa.c_2
import com.telsalia.bigpay.model.network.request.ChallengeType

data class IntegrityChallenge(
    @c_2("type") private val type: ChallengeType?,
    @c_2("nonce") val nonce: String,
    @c_2("public_key") val publicKey: String?,
    @c_2("iv") val iv: String?
)
