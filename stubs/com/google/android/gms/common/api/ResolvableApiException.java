// Stand-in for Play services' com.google.android.gms.common.api.ResolvableApiException: a failure
// the user can resolve through the PendingIntent it carries.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    public ResolvableApiException(Status status, PendingIntent resolution) {
        super(status);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
