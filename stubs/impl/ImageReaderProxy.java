// Stand-in for a camera library's image reader proxy: images, their format and size, the surface and listeners.
package impl;

import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    int getImageFormat();

    int getWidth();

    int getHeight();

    int getMaxImages();

    Surface getSurface();

    void addListener(ImageAvailableListener listener, Executor executor);

    void release();

    void close();
}
