// Stand-in for Play services' com.google.android.gms.common.GoogleApiAvailability: Play services
// count as available when their package is installed and enabled on the device.
package com.google.android.gms.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike Play services, which also answer SERVICE_VERSION_UPDATE_REQUIRED when the installed
     * version is older than the client library needs, this stub only checks that the package is
     * installed and enabled.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** As above, and the installed version must be at least minApkVersion. */
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        int status = isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            return status;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return info.getLongVersionCode() < minApkVersion
                    ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Missing, outdated or disabled Play services can be put right by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** Posts a notification asking the user to install, update or enable Play services. */
    public void showErrorNotification(Context context, int errorCode) {
        if (!isUserResolvableError(errorCode)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(
                NOTIFICATION_CHANNEL, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        String text = errorCode == ConnectionResult.SERVICE_MISSING ? "Get Google Play services"
                : errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ? "Update Google Play services"
                : "Enable Google Play services";
        // This notification has no tap action, unlike Play services, whose notification opens the
        // screen to install, update or enable them.
        manager.notify(NOTIFICATION_ID, new Notification.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services")
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    private static final String NOTIFICATION_CHANNEL = "com.google.android.gms.availability";
    private static final int NOTIFICATION_ID = 39789;
}
