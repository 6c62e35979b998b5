// Stand-in for a library's list future: completes with the values of the given futures, in their order,
// once all of them are done. When all must succeed, one failure or cancellation fails it; otherwise a failed
// future gives null in its place. An attached completer is handed the same list.
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import concurrent.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class ListFuture<V> extends PendingResult<List<V>> {
    public CallbackToFutureAdapter.Completer<List<V>> completer;

    public ListFuture(List<? extends PendingResult<? extends V>> futures, boolean allMustSucceed, Executor executor) {
        List<PendingResult<? extends V>> inputs = new ArrayList<>(futures);
        List<V> values = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            values.add(null);
        }
        if (inputs.isEmpty()) {
            complete(values);
            return;
        }
        AtomicInteger left = new AtomicInteger(inputs.size());
        for (int i = 0; i < inputs.size(); i++) {
            int index = i;
            PendingResult<? extends V> future = inputs.get(i);
            future.addListener(() -> {
                try {
                    V value = future.get();
                    synchronized (values) {
                        values.set(index, value);
                    }
                } catch (Throwable t) {
                    if (allMustSucceed) {
                        Throwable cause = t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t;
                        if (cause instanceof CancellationException) {
                            cancel(false);
                        } else {
                            setException(cause);
                        }
                        if (completer != null) {
                            completer.setException(cause);
                        }
                    }
                }
                if (left.decrementAndGet() == 0) {
                    synchronized (values) {
                        complete(new ArrayList<>(values));
                    }
                }
            }, executor);
        }
    }

    private void complete(List<V> values) {
        if (set(values) && completer != null) {
            completer.set(values);
        }
    }
}
