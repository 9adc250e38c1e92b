// Stand-in for ML Kit's Barcode under its shrunk name nb.a_2: a() raw value, b() display value,
// c() format code, d() bounding box, e() corner points.
package nb;

import android.graphics.Point;
import android.graphics.Rect;

public class a_2 {
    private final String rawValue;
    private final int format;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    public a_2(String rawValue, int format, Rect boundingBox, Point[] cornerPoints) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
    }

    public String a() { return rawValue; }

    public String b() { return rawValue; }

    public int c() { return format; }

    public Rect d() { return boundingBox; }

    public Point[] e() { return cornerPoints; }
}
