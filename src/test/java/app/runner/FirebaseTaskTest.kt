/*
 * Robolectric tests for FirebaseTask in each of its constructor forms, checking the
 * TaskCompletionSource it completes rather than anything it throws. The int form is exercised with
 * kinds 0 to 5. The typed forms take a nullable u5.c_2 or w5.e_2 next to the app and the source.
 * Failures are expected to land on the source's task as exceptions.
 */
package app.runner

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class FirebaseTaskTest {
    // Runs off the main thread (case 3 waits on a task) and returns the completed source's task.
    private fun run(app: FirebaseApp?, kind: Int) = TaskCompletionSource<Any?>().also { s ->
        Thread { FirebaseTask(app, s, kind).run() }.apply { start(); join() }
    }.task

    /**
     * Task.result throws if the task failed, so this helper is used only where success is
     * expected.
     */
    private fun result(app: FirebaseApp?, kind: Int) = run(app, kind).result

    @Test
    fun messagingAndAuthConstants() {
        // Kind 0 returns AUTO_INIT_ENABLED true for the default app and an empty map for a named
        // app. A null app fails the source with NullPointerException instead of throwing.
        assertEquals(mapOf("AUTO_INIT_ENABLED" to true), result(FirebaseApp.getInstance(), 0))
        assertEquals(emptyMap<Any, Any>(), result(FirebaseApp.getInstance("other"), 0))
        assertTrue(run(null, 0).exception is NullPointerException)

        val app = FirebaseApp.getInstance("auth")
        // Kind 2 starts from an empty map. Signing in adds APP_CURRENT_USER as a list holding the
        // user, and setting a language code adds APP_LANGUAGE_CODE alongside it.
        assertEquals(emptyMap<Any, Any>(), result(app, 2))
        val auth = FirebaseAuth.getInstance(app)
        auth.signIn("u1", "t")
        assertEquals(mapOf("APP_CURRENT_USER" to listOf("u1")), result(app, 2))
        auth.setLanguageCode("de")
        assertEquals(mapOf("APP_CURRENT_USER" to listOf("u1"), "APP_LANGUAGE_CODE" to "de"), result(app, 2))
    }

    @Test
    fun coreAppMessage() {
        // The registered plugin fails its constants task only for the app named "broken". Kind 3
        // surfaces that failure as an ExecutionException.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.test/p") { a ->
            if (a.name == "broken") Tasks.forException(IllegalStateException("no constants"))
            else Tasks.forResult(mapOf<String, Any>("k" to a.name))
        }
        val app = FirebaseApp.getInstance("core")
        // Kind 3 yields a u5.e_2 built from the app name, c set to true, the plugin constants
        // keyed by channel name, and an options map that includes appId.
        val message = result(app, 3) as u5.e_2
        assertEquals("core", message.a)
        assertEquals(true, message.c)
        assertEquals(mapOf("plugins.test/p" to mapOf("k" to "core")), message.d)
        assertTrue(message.b!!.containsKey("appId"))

        assertTrue(run(FirebaseApp.getInstance("broken"), 3).exception is ExecutionException)
        assertEquals("Nonnull field \"name\" is null.", run(FirebaseApp.getInstance(null), 3).exception!!.message)
        // On the main thread the wait itself fails, and so does the source.
        val s = TaskCompletionSource<Any?>()
        FirebaseTask(null as u5.c_2?, app, s).run()
        assertTrue(s.task.exception is IllegalStateException)

        // Kind 4 returns only the plugin-constants map, keyed by channel name.
        assertEquals(mapOf("plugins.test/p" to mapOf("k" to "core")), result(app, 4))
    }

    @Test
    fun remoteConfigAndAppCheck() {
        val app = FirebaseApp.getInstance("rc")
        val s = TaskCompletionSource<Any?>()
        // The w5.e_2 form completes with default settings: last fetch time -1, status noFetchYet
        // and no parameters.
        FirebaseTask(app, null as w5.e_2?, s).run()
        val settings = s.task.result as Map<*, *>
        assertEquals(mapOf("lastFetchTime" to -1L, "lastFetchStatus" to "noFetchYet", "parameters" to emptyMap<Any, Any>()), settings)
        assertTrue(run(null, 5).exception is NullPointerException)

        assertTrue(result(app, 1) is String)
    }
}
