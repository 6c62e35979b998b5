// Stand-in for a camera library's capture result: the source result (may be null), its tags and timestamp.
package info;

import impl.Tags;

public class CaptureInfo {
    public final Object result;
    public final Tags tags;
    public final long timestamp;

    public CaptureInfo(Object result, Tags tags, long timestamp) {
        this.result = result;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
