/*
 * Used by the facade when the ML Kit scanner class is missing. It reports the same type, name and
 * version as BarcodeDetector and says it is available, but detect immediately calls the callback
 * with null, and configure and release do nothing.
 */
package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.abstractions.FeatureDetector;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.BuildConfig;

import org.json.JSONObject;

public class NullBarcodeDetector extends BarcodeDetectorBase {

    @Override
    public void configure(JSONObject jSONObject) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public FeatureDetector.Type getType() {
        return FeatureDetector.Type.BARCODE;
    }

    @Override
    public String getName() {
        return "barcode";
    }

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void detect(Au10Update input, BarcodeCallback callback) {
        callback.barcodeDetected(null);
    }
}
