// Stand-in for ML Kit's BarcodeScannerOptions under its shrunk name mb.a_2 (builder a_3: b() sets
// the barcode formats, a() builds).
package mb;

public class a_2 {
    final int[] formats;

    a_2(int[] formats) {
        this.formats = formats;
    }

    public int[] getFormats() {
        return formats.clone();
    }

    public static class a_3 {
        private int[] formats = new int[0];

        public a_3 b(int format, int... more) {
            formats = new int[more.length + 1];
            formats[0] = format;
            System.arraycopy(more, 0, formats, 1, more.length);
            return this;
        }

        public a_2 a() {
            return new a_2(formats);
        }
    }
}
