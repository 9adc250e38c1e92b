package cardkeys

import java.util.Base64

/**
 * The key pairs the card service agrees its secrets with: each call makes a new one.
 */
class CardKeyManager(private val source: CardKeyPairSource) {
    fun generateKeyPair(): CardKeyPair {
        val pair = source.newKeyPair()
        val encoder = Base64.getEncoder()
        return CardKeyPair(encoder.encodeToString(pair.public.encoded), encoder.encodeToString(pair.private.encoded))
    }
}
