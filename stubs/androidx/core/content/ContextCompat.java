// Stands in for androidx.core.content.ContextCompat (androidx.core): resource look-ups through the platform Context.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    private ContextCompat() {}

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** getColor under its minified name. */
    public static int c(Context context, int id) {
        return getColor(context, id);
    }

}
