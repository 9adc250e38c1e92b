// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode scanning).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<nb.a_2>> process(InputImage image);

    @Override
    void close();
}
