// Stands in for androidx.appcompat.content.res.AppCompatResources (androidx.appcompat): themed drawables.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables straight from the context.
 */
public final class AppCompatResources {
    private AppCompatResources() {}

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
