// Stand-in for Play services' GooglePlayServicesNotAvailableException: the availability check
// failed with errorCode (a ConnectionResult status).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
