/*
 * Holds one detected barcode as an immutable value that is built through its nested Builder. The
 * constructor turns a missing box or corner list into empty values. getRawBytes converts the text
 * content into unsigned byte values.
 */
package com.prinovo.smartDocument.detector;

import android.graphics.Point;
import android.graphics.Rect;

import java.nio.charset.StandardCharsets;

/**
 * A barcode found on a document: its content, where it is and its format (1 Code 128, 2 PDF417,
 * 3 Data Matrix, 4 QR, 0 other).
 */
public class Au10Barcode {
    private final String rawValue;
    private final String displayValue;
    private final Rect boundingBox;
    private final Point[] cornerPoints;
    private final int type;

    private Au10Barcode(Builder b) {
        rawValue = b.rawValue;
        displayValue = b.displayValue;
        // A null box becomes an empty Rect and null corners become an empty array, so these two
        // getters never return null. The two value strings may still be null.
        boundingBox = b.boundingBox != null ? b.boundingBox : new Rect();
        cornerPoints = b.cornerPoints != null ? b.cornerPoints : new Point[0];
        // When setFormat is never called, the type is 0.
        type = b.format;
    }

    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return displayValue; }
    public Rect getBoundingBox() { return boundingBox; }
    public Point[] getCornerPoints() { return cornerPoints; }
    public int getType() { return type; }

    /** The content's bytes as unsigned values, as the back end reads them. */
    public int[] getRawBytes() {
        // The content is encoded as UTF-8 and each byte is masked to the range 0 to 255. For
        // example, "é" becomes the bytes 0xC3 0xA9, which gives [195, 169]. A null value gives an
        // empty array.
        byte[] bytes = rawValue == null ? new byte[0] : rawValue.getBytes(StandardCharsets.UTF_8);
        int[] out = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) out[i] = bytes[i] & 0xff;
        return out;
    }

    /**
     * Each setter returns the builder, so calls can be chained. build passes the stored references
     * to the new barcode without copying them.
     */
    public static class Builder {
        private String rawValue;
        private String displayValue;
        private Rect boundingBox;
        private Point[] cornerPoints;
        private int format;

        public Builder setRawValue(String v) { rawValue = v; return this; }
        public Builder setDisplayValue(String v) { displayValue = v; return this; }
        public Builder setBoundingBox(Rect v) { boundingBox = v; return this; }
        public Builder setCornerPoints(Point[] v) { cornerPoints = v; return this; }
        public Builder setFormat(int v) { format = v; return this; }

        public Au10Barcode build() { return new Au10Barcode(this); }
    }
}
