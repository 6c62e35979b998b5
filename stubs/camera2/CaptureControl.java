// Stand-in for a camera library's capture control, which tells result listeners of each capture result.
package camera2;

public interface CaptureControl {
    void addResultListener(ResultListener listener);
}
