/*
 * Stand-in for Firestore's SQLite document overlay cache (Firestore is not served; called members
 * only). a() decodes one stored overlay and puts it into the shared result map. This stand-in
 * stores an overlay as the UTF-8 path of its document, and keeps its largest batch id with it.
 */
package com.google.firebase.firestore.local;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SQLiteDocumentOverlayCache {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(SQLiteDocumentOverlayCache cache, byte[] rawOverlay, int largestBatchId, Map data) {
        String documentPath = new String(rawOverlay, StandardCharsets.UTF_8);
        synchronized (data) {
            data.put(documentPath, largestBatchId);
        }
    }
}
