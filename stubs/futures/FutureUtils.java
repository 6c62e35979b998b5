// Stand-in for a library's future helpers: an already completed future, an asynchronous transform, and a
// wrap into a cancellable future that follows the given one.
package futures;

import concurrent.CancellableFuture;
import concurrent.PendingResult;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> PendingResult<V> immediateFuture(V value) {
        PendingResult<V> result = new PendingResult<>();
        result.set(value);
        return result;
    }

    /** When input succeeds, function runs on executor; the result follows the future it returns. */
    public static <I, O> PendingResult<O> transform(PendingResult<I> input, AsyncFunction<? super I, ? extends O> function,
            Executor executor) {
        // Cancelling output in this stub reaches neither input nor the future the function
        // returned, unlike the library's transform, whose cancellation also cancels its input.
        PendingResult<O> output = new PendingResult<>();
        input.addListener(() -> {
            try {
                PendingResult<? extends O> next = function.apply(input.get());
                follow(next, output);
            } catch (Throwable t) {
                fail(t, output);
            }
        }, executor);
        return output;
    }

    public static <V> CancellableFuture<V> wrap(PendingResult<V> future) {
        if (future instanceof CancellableFuture) {
            return (CancellableFuture<V>) future;
        }
        CancellableFuture<V> wrapped = new CancellableFuture<>();
        follow(future, wrapped);
        wrapped.addListener(() -> {
            if (wrapped.isCancelled()) {
                future.cancel(true);
            }
        }, Runnable::run);
        return wrapped;
    }

    private static <V> void follow(PendingResult<? extends V> from, PendingResult<V> to) {
        from.addListener(() -> {
            try {
                to.set(from.get());
            } catch (Throwable t) {
                fail(t, to);
            }
        }, Runnable::run);
    }

    private static void fail(Throwable t, PendingResult<?> to) {
        if (t instanceof CancellationException) {
            to.cancel(false);
        } else {
            to.setException(t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t);
        }
    }
}
