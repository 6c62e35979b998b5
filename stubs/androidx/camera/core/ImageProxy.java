/*
 * Stand-in for CameraX's ImageProxy (androidx.camera:camera-core is not served): an image of a
 * width and height, with its capture info, that its user closes when done.
 */
package androidx.camera.core;

import camerainternal.CameraImageInfo;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    CameraImageInfo getImageInfo();

    @Override
    void close();
}
