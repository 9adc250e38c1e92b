// Stands in for androidx.core.view.ViewCompat (androidx.core): the platform View's own methods.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {}

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
