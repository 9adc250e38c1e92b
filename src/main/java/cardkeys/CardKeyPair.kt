package cardkeys

/**
 * A card key pair as the app hands it on: the public key as Base64 X.509, the private key as Base64
 * PKCS#8.
 */
data class CardKeyPair(val publicKey: String, val privateKey: String)
