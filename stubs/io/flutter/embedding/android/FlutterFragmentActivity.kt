/*
 * Stand-in for Flutter's FlutterFragmentActivity (the Flutter embedding is not served). A plain
 * Activity that, like the real host, brings the engine up after onCreate, at the first onStart,
 * and then calls configureFlutterEngine once. Until then flutterEngine is null.
 */
package io.flutter.embedding.android

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : Activity() {
    private var engine: FlutterEngine? = null

    /** The running engine, or null before the first onStart. */
    val flutterEngine: FlutterEngine?
        get() = engine

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onStart() {
        super.onStart()
        if (engine == null) {
            val created = FlutterEngine(this)
            engine = created
            configureFlutterEngine(created)
        }
    }
}
