// Stand-in for a camera library's capture result listener.
package camera2;

public class ResultListener {
}
