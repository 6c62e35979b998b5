// Stand-in for a camera library's image info read from a capture result: its tags and timestamp.
package camerainternal;

import impl.Tags;
import info.CaptureInfo;

public class CameraImageInfo {
    public final CaptureInfo captureInfo;

    public CameraImageInfo(CaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
    }

    public Tags getTagBundle() {
        return captureInfo.tags;
    }

    public long getTimestamp() {
        return captureInfo.timestamp;
    }
}
