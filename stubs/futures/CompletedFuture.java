// Stand-in for a library's already completed future; EMPTY holds null.
package futures;

import concurrent.CancellableFuture;

public final class CompletedFuture {
    public static final CancellableFuture EMPTY = new CancellableFuture<>();

    static {
        EMPTY.set(null);
    }

    private CompletedFuture() {
    }
}
