// Stand-in for a camera library's exception thrown when the camera cannot be checked.
package camerainternal;

public class CameraCheckException extends Exception {
    public CameraCheckException(String message) {
        super(message);
    }
}
