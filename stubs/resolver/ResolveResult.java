// Stand-in for a camera library's feature group resolution result.
package resolver;

public abstract class ResolveResult {
}
