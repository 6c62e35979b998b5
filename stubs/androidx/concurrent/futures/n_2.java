// Stand-in for an obfuscated future of androidx.concurrent that a completer sets.
package androidx.concurrent.futures;

import concurrent.CancellableFuture;

public class n_2<V> extends CancellableFuture<V> {
}
