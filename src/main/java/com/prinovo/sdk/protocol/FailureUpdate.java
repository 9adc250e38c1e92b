package com.prinovo.sdk.protocol;

/**
 * A frame update saying the session failed, with the details in its status description.
 */
public class FailureUpdate extends Au10Update {
    public static final int STATUS_FAILED = -1;

    public FailureUpdate(String details) {
        setStatusCode(STATUS_FAILED);
        setStatusDescription(details);
    }
}
