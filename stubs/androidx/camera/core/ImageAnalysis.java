// Stand-in for androidx.camera.core.ImageAnalysis (CameraX): the use case feeding frames to an Analyzer.
package androidx.camera.core;

import android.util.Size;

public final class ImageAnalysis {
    private ImageAnalysis() {}

    public interface Analyzer {
        void analyze(ImageProxy image);

        default Size getDefaultTargetResolution() {
            return null;
        }
    }
}
