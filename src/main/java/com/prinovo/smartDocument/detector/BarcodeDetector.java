/*
 * Scans a frame for barcodes with the ML Kit scanner and reports them through a callback as
 * Au10Barcode objects. detect turns the update into an InputImage and passes it to the scanner,
 * and the scan's success or failure listener calls the callback later. Success sends a list, and
 * failure logs the error and sends null. mapFormatCode turns the code reported by the scanner into
 * this SDK's numbering. release closes the scanner and sets the field to null, and detect relies
 * on that field, so calls to detect belong before release.
 */
package com.prinovo.smartDocument.detector;

import android.annotation.SuppressLint;

import androidx.camera.core.ImageProxy;

import com.prinovo.sdk.abstractions.FeatureDetector;
import com.prinovo.sdk.logging.ErrorLogger;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.BuildConfig;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BarcodeDetector extends BarcodeDetectorBase {

    /**
     * The four numbers passed here are the same four codes that mapFormatCode recognises. Any
     * other code the scanner reports maps to 0.
     */
    private BarcodeScanner scanner = mb.b_2.a(
            new mb.a_2.a_3()
                    .b(2048, 16, 256, 1)
                    .a()
    );

    @Override
    public void configure(JSONObject jSONObject) {
    }

    @Override
    public void release() {
        // The null check lets release run twice without failing, because the first call leaves
        // scanner null.
        if (scanner != null) {
            scanner.close();
        }
        scanner = null;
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
        // detect returns before the scan finishes. The result reaches the callback through
        // whichever listener the scan's task invokes.
        scanner.process(toInputImage(input))
                .addOnSuccessListener(
                        barcodes -> onBarcodesScanned(callback, barcodes)
                )
                .addOnFailureListener(
                        ex -> onScanError(callback, ex)
                );
    }

    private void onBarcodesScanned(BarcodeCallback callback, List<nb.a_2> barcodes) {
        // A scan that finds nothing yields an empty list, not null. Null is sent only from
        // onScanError.
        ArrayList<Au10Barcode> us = new ArrayList<>();
        for (nb.a_2 bc : barcodes) {
            Au10Barcode au10Barcode =
                    new Au10Barcode.Builder()
                            .setRawValue(bc.a())
                            .setDisplayValue(bc.b())
                            .setBoundingBox(bc.d())
                            .setCornerPoints(bc.e())
                            .setFormat(mapFormatCode(bc.c()))
                            .build();
            us.add(au10Barcode);
        }
        callback.barcodeDetected(us);
    }

    private static void onScanError(BarcodeCallback callback, Exception ex) {
        ErrorLogger.log(ex);
        // Failure is reported as null, which is the same value NullBarcodeDetector always sends.
        callback.barcodeDetected(null);
    }

    @SuppressLint("UnsafeOptInUsageError")
    private static InputImage toInputImage(Au10Update input) {
        // Uses the bitmap with rotation 0 when there is no ImageProxy or it wraps no media image.
        // Otherwise it keeps the rotation the proxy reports.
        if (input.getImage() == null || input.getImage().getImage() == null) {
            return InputImage.fromBitmap(input.getBitmap(), 0);
        } else {
            ImageProxy imageProxy = input.getImage();
            // Build an InputImage from current image
            return InputImage.fromMediaImage(
                    imageProxy.getImage(),
                    imageProxy.getImageInfo().getRotationDegrees()
            );
        }
    }

    private int mapFormatCode(int vendorFormatCode) {
        int formatCode;
        // For example, a reported 16 becomes 3 and 2048 becomes 2, while an unlisted code such as
        // 32 becomes 0.
        switch (vendorFormatCode) {
            case 1:
                formatCode = 1;
                break;
            case 16:
                formatCode = 3;
                break;
            case 2048:
                formatCode = 2;
                break;
            case 256:
                formatCode = 4;
                break;
            default:
                formatCode = 0;
        }
        return formatCode;
    }
}
