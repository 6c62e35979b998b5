// Stand-in for a camera library's release hook: k() counts the releases.
package D;

public class ReleaseHook {
    public int released;
    public void k() { released++; }
}
