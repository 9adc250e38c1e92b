// Stand-in for the Skyflow Android SDK's shrunk `Callback` (a.a_2): told a vault call's answer
// (onSuccess) or its failure (a).
package a

interface a_2 {
    fun onSuccess(responseBody: Any)
    fun a(exception: Any)
}
