// Stand-in for a camera library's settable image proxy: wraps an image with the size and image info given to
// it; closing it closes the wrapped image.
package core;

import androidx.camera.core.ImageProxy;

import android.util.Size;

import camerainternal.CameraImageInfo;

public class SettableImageProxy implements ImageProxy {
    public final ImageProxy image;
    private final Size size;
    private final CameraImageInfo imageInfo;

    public SettableImageProxy(ImageProxy image, Size size, CameraImageInfo imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public CameraImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void close() {
        image.close();
    }
}
