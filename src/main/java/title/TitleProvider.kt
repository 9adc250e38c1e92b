package title

import android.content.Context

/** Anything with a title to show, which may depend on the context's language. */
interface TitleProvider {
    fun getTitle(context: Context): String
}
