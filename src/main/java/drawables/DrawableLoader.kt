package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import com.prinovo.sdk.logging.ErrorLogger

/**
 * Loads a drawable resource with the context's theme; null (logged) when it cannot be read.
 */
object DrawableLoader {
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = try {
        context.getDrawable(resId)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }
}
