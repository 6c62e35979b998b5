/* Stand-in for Firestore's LoadBundleTask (not served): completed with the bundle it loaded. */
package com.google.firebase.firestore;

public class LoadBundleTask {
    public Object loaded;
    public boolean complete;

    public void complete(Object bundle) {
        loaded = bundle;
        complete = true;
    }
}
