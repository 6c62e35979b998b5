/*
 * Stand-in for CameraX's ImageProxy (androidx.camera:camera-core is not served): an image of a
 * width and height that its user closes when done.
 */
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    @Override
    void close();
}
