/* Stand-in for Firestore's BundleReader (not served): the bundle being loaded. */
package com.google.firebase.firestore.bundle;

public class BundleReader {
}
