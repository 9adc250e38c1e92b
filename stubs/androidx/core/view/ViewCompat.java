// Stands in for androidx.core.view.ViewCompat (androidx.core): the platform View's own methods.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {}

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    /** Asks for the window insets to be dispatched to the view again. */
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
