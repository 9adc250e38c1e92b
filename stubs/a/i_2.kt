// Stand-in for the Skyflow Android SDK's shrunk `RedactionType` (a.i_2): how a detokenized value
// comes back.
package a

enum class i_2 {
    DEFAULT,
    PLAIN_TEXT,
    MASKED,
    REDACTED,
}
