// Stand-in for the Skyflow Android SDK's shrunk `TokenProvider` (a.k_2): hands the vault client a
// bearer token through the callback before each call.
package a

interface k_2 {
    fun a(callback: a_2)
}
