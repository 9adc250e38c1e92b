package com.prinovo.sdk.abstractions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A part of a capture session with its own needs (permissions, device features) and life cycle.
 */
public abstract class SessionComponent {
    public abstract String[] getRequiredPermissions();

    public abstract String[] getRequiredFeatures();

    public abstract void release();

    public abstract void pause();

    /** True when the device has every feature and the app every permission this part needs. */
    public boolean isSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String feature : getRequiredFeatures()) {
            if (!pm.hasSystemFeature(feature)) return false;
        }
        for (String permission : getRequiredPermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
