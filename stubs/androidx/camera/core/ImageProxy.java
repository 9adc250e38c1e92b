// Stand-in for androidx.camera.core.ImageProxy (CameraX): a camera frame handed to an analyzer.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    int getWidth();

    int getHeight();

    int getFormat();

    ImageInfo getImageInfo();

    @Override
    void close();
}
