package com.prinovo.smartDocument.detector;

import java.util.List;

/**
 * Told the barcodes found in a frame; null when the scan failed or no scanner exists.
 */
public interface BarcodeCallback {
    void barcodeDetected(List<Au10Barcode> barcodes);
}
