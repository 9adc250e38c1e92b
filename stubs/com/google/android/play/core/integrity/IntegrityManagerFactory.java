// Stand-in for Play Integrity's com.google.android.play.core.integrity.IntegrityManagerFactory.
package com.google.android.play.core.integrity;

import android.content.Context;

/**
 * Hands out the local IntegrityManager; no Play service is contacted.
 */
public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
