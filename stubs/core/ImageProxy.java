// Stand-in for a camera library's image proxy: an image's size and info, closed when done.
package core;

import camerainternal.CameraImageInfo;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    CameraImageInfo getImageInfo();

    @Override
    void close();
}
