// Stand-in for a camera library's image reader: the reader that a wrapping reader proxy delegates to.
package core;

import androidx.camera.core.ImageProxy;

import android.view.Surface;

import impl.ImageAvailableListener;

import java.util.concurrent.Executor;

public interface ImageReaderSource {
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
