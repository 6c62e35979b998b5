// Stand-in for a camera library's resolution result: no supported feature group.
package resolver;

public final class Unsupported extends ResolveResult {
    public static final Unsupported INSTANCE = new Unsupported();

    private Unsupported() {
    }
}
