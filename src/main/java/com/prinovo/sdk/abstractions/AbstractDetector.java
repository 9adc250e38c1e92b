package com.prinovo.sdk.abstractions;

import org.json.JSONObject;

/**
 * A detector a feature runs on camera frames (face, barcode), with its name and version for
 * reports.
 */
public abstract class AbstractDetector {
    public enum DetectorType {
        FACE,
        BARCODE
    }

    public abstract void configure(JSONObject options);

    public abstract void release();

    public abstract boolean isEnabled();

    public abstract DetectorType getType();

    public abstract String getName();

    public abstract String getVersion();
}
