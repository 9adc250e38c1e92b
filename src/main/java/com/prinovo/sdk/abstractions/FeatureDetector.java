package com.prinovo.sdk.abstractions;

import org.json.JSONObject;

/**
 * A detector a capture session runs on its frames (barcodes, faces, ...).
 */
public interface FeatureDetector {
    enum Type {
        BARCODE,
        FACE
    }

    void configure(JSONObject config);

    void release();

    boolean isAvailable();

    Type getType();

    String getName();

    String getVersion();
}
