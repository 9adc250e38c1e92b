// Stand-in for ML Kit's BarcodeScanning under its shrunk name mb.b_2: a(options) gives a scanner
// that really decodes the requested formats (Code 128 = 1, Data Matrix = 16, QR = 256,
// PDF417 = 2048) with ZXing.
package mb;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Scans with ZXing on the calling thread and hands back a task that is already finished, unlike ML
 * Kit, which scans in the background.
 */
public final class b_2 {
    private b_2() {}

    public static BarcodeScanner a(a_2 options) {
        return new Scanner(options.getFormats());
    }

    private static final class Scanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        private boolean closed;

        Scanner(int[] formats) {
            EnumSet<BarcodeFormat> wanted = EnumSet.noneOf(BarcodeFormat.class);
            for (int f : formats) {
                // Formats other than these four are dropped here, though ML Kit scans for them.
                BarcodeFormat z = toZxing(f);
                if (z != null) wanted.add(z);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public Task<List<nb.a_2>> process(InputImage image) {
            if (closed) return Task.forException(new IllegalStateException("Scanner is closed"));
            Bitmap bitmap = image.getUprightBitmap();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            List<nb.a_2> found = new ArrayList<>();
            try {
                for (Result r : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints)) {
                    found.add(toBarcode(r));
                }
            } catch (NotFoundException e) {
                // no barcode in the image: an empty list
            }
            return Task.forResult(found);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    private static nb.a_2 toBarcode(Result r) {
        // The corners are ZXing's result points, such as the three finder centres of a QR code or
        // two points on a Code 128 line, not ML Kit's four corners, so the box is narrower too.
        ResultPoint[] points = r.getResultPoints() == null ? new ResultPoint[0] : r.getResultPoints();
        Point[] corners = new Point[points.length];
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (int i = 0; i < points.length; i++) {
            int x = Math.round(points[i].getX());
            int y = Math.round(points[i].getY());
            corners[i] = new Point(x, y);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        Rect box = points.length == 0 ? new Rect() : new Rect(left, top, right, bottom);
        return new nb.a_2(r.getText(), fromZxing(r.getBarcodeFormat()), box, corners);
    }

    private static BarcodeFormat toZxing(int format) {
        switch (format) {
            case 1: return BarcodeFormat.CODE_128;
            case 16: return BarcodeFormat.DATA_MATRIX;
            case 256: return BarcodeFormat.QR_CODE;
            case 2048: return BarcodeFormat.PDF_417;
            default: return null;
        }
    }

    private static int fromZxing(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return 1;
            case DATA_MATRIX: return 16;
            case QR_CODE: return 256;
            case PDF_417: return 2048;
            default: return 0;
        }
    }
}
