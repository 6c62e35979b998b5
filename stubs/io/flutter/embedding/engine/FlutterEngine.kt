/*
 * Stand-in for Flutter's FlutterEngine and DartExecutor (the Flutter embedding is not served).
 * The engine runs no Dart: its executor only holds the messenger through which the Dart side is
 * played.
 */
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(val context: Context?) {
    val dartExecutor = DartExecutor(BinaryMessenger())
}

class DartExecutor(val binaryMessenger: BinaryMessenger)
