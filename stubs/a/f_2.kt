// Stand-in for the Skyflow Android SDK's shrunk `InsertOptions` (a.f_2): whether the answer
// carries tokens, and the table/column pairs whose equal values are updated (upsert) rather than
// inserted again.
package a

import org.json.JSONArray

class f_2(
    val tokens: Boolean = true,
    val upsert: JSONArray? = null,
)
