// Stand-in for the Skyflow Android SDK's shrunk `Configuration` (a.c_2): which vault the client
// talks to and how it gets its bearer token.
package a

class c_2(
    val vaultID: String,
    val vaultURL: String,
    val tokenProvider: k_2,
)
