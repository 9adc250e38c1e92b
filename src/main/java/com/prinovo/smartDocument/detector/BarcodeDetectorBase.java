package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.abstractions.FeatureDetector;
import com.prinovo.sdk.protocol.Au10Update;

/**
 * A barcode detector run on document frames.
 */
public abstract class BarcodeDetectorBase implements FeatureDetector {
    public abstract void detect(Au10Update input, BarcodeCallback callback);
}
