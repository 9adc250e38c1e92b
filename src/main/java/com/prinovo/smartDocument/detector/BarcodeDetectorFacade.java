/*
 * Picks a barcode detector when constructed and forwards detection and teardown to it.
 * BarcodeDetector is created by class name through ClassFactory, and only when the ML Kit
 * BarcodeScanner class is present, so this class never names it directly. Otherwise it uses
 * NullBarcodeDetector, which answers every request with null.
 */
package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.abstractions.DetectorHolder;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.country.ClassFactory;

public class BarcodeDetectorFacade extends DetectorHolder {

    final BarcodeDetectorBase delegate;

    public BarcodeDetectorFacade() {
        if (isScannerAvailable()) {
            delegate =
                    (BarcodeDetectorBase) ClassFactory.newInstance(
                            "com.prinovo.smartDocument.detector.BarcodeDetector",
                            new Class[0]);
        } else {
            delegate = new NullBarcodeDetector();
        }

    }

    private boolean isScannerAvailable() {
        return ClassFactory.isClassAvailable("com.google.mlkit.vision.barcode.BarcodeScanner");
    }

    public void detect(Au10Update input, BarcodeCallback callback) {
        // The field type does not rule out a null delegate. In that case the callback gets null,
        // just as it does on a failed scan.
        if (delegate != null) {
            delegate.detect(input, callback);
        } else {
            callback.barcodeDetected(null);
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
