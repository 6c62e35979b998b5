/*
 * Stand-in for Firestore's client (not served): c loads a bundle into the client and completes its
 * task, e queues writes, i records a removed key; e and i complete their sources.
 */
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import java.util.ArrayList;
import java.util.List;

public class FirestoreClient {
    public final List<Object> bundles = new ArrayList<>();
    public final List<Object> writes = new ArrayList<>();
    public final List<String> keys = new ArrayList<>();

    public static void c(FirestoreClient client, BundleReader reader, LoadBundleTask task) {
        client.bundles.add(reader);
        task.complete(reader);
    }

    public static void e(FirestoreClient client, List<?> operations, TaskCompletionSource<Void> source) {
        client.writes.addAll(operations);
        source.setResult(null);
    }

    public static void i(FirestoreClient client, String key, TaskCompletionSource<Void> source) {
        client.keys.add(key);
        source.setResult(null);
    }
}
