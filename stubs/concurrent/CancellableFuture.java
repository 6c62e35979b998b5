// Stand-in for a library's chainable listenable future, the kind that callers keep and cancel.
package concurrent;

public class CancellableFuture<V> extends PendingResult<V> {
}
