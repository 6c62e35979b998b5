// Stand-in for a camera library's image-available listener, told the reader that has an image.
package impl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
