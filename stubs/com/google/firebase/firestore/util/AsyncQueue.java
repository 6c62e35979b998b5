/*
 * Stand-in for Firestore's AsyncQueue helpers (not served): b runs a task, keeping what it throws
 * in errors[0], and releases the semaphore; c calls the callable on the executor and completes the
 * source with its value or its exception.
 */
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public class AsyncQueue {
    public static void b(Runnable task, Throwable[] errors, Semaphore done) {
        try {
            task.run();
        } catch (Throwable throwable) {
            errors[0] = throwable;
        } finally {
            done.release();
        }
    }

    public static <T> void c(Callable<T> callable, Executor executor, TaskCompletionSource<T> source) {
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception exception) {
                source.setException(exception);
            }
        });
    }
}
