/*
 * Runs one Firebase lookup chosen by taskId and completes source with its result. Branches 0, 2
 * and 3 and the default catch any exception and pass it to source.setException, while branches 1
 * and 4 hand app and source to other calls. The two secondary constructors ignore their plugin
 * argument and only fix taskId: 5 leads to the remote config branch and 3 to the app description
 * branch.
 */
package app.runner

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.flutter.plugins.firebase.auth.Q_2
import io.flutter.plugins.firebase.auth.Z_2
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.util.HashMap

class FirebaseTask(
    val app: FirebaseApp?,
    val source: TaskCompletionSource<Any?>,
    val taskId: Int
) : Runnable {

    constructor(
        app: FirebaseApp?,
        remoteConfigPlugin: w5.e_2?,
        source: TaskCompletionSource<Any?>
    ) : this(app, source, 5)

    constructor(
        corePlugin: u5.c_2?,
        app: FirebaseApp?,
        source: TaskCompletionSource<Any?>
    ) : this(app, source, 3)

    override fun run() {
        when (taskId) {
            0 -> try {
                val constants: MutableMap<String?, Any?> =
                    HashMap<String?, Any?>()
                // Only the app named "[DEFAULT]" gets AUTO_INIT_ENABLED, since
                // FirebaseMessaging.getInstance() belongs to the default app; any other app gets
                // an empty map.
                if (app!!.getName() == "[DEFAULT]") {
                    constants.put(
                        "AUTO_INIT_ENABLED",
                        FirebaseMessaging.getInstance().isAutoInitEnabled()
                    )
                }

                source.setResult(constants)
            } catch (e: Exception) {
                source.setException(e)
            }

            1 -> DebugAppCheckProvider.d(app, source)
            2 -> {
                try {
                    val authMap: MutableMap<String?, Any?> =
                        HashMap<String?, Any?>()

                    val firebaseAuth = FirebaseAuth.getInstance(app!!)
                    val currentUser: FirebaseUser? = firebaseAuth.getCurrentUser()
                    val languageCode = firebaseAuth.getLanguageCode()
                    // With no signed-in user, APP_CURRENT_USER is left out of the map rather than
                    // stored as null, and a null language code is omitted the same way.
                    val pigeonFirebaseUser: Q_2? =
                        if (currentUser == null) null else Z_2.g(
                            currentUser
                        )


                    if (languageCode != null) {
                        authMap.put("APP_LANGUAGE_CODE", languageCode)
                    }

                    if (pigeonFirebaseUser != null) {
                        authMap.put(
                            "APP_CURRENT_USER",
                            Z_2.c(pigeonFirebaseUser)
                        )
                    }

                    source.setResult(authMap)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            3 -> {
                try {
                    val pigeonFirebaseOptionsName = app!!.getName()
                    val pigeonFirebaseOptions = u5.c_2.c(
                        app.options
                    )
                    val pigeonIsAutomaticDataCollectionEnabled =
                        app.isDataCollectionDefaultEnabled()
                    // Tasks.await blocks this thread until the constants task finishes, and it
                    // throws if called on the main thread; a failed task is rethrown and ends in
                    // the catch below.
                    val constants =
                        Tasks.await(
                            FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(
                                app
                            )
                        )

                    val pigeonApp = u5.e_2()
                    // Both null checks throw IllegalStateException, which the catch turns into a
                    // failed task instead of a partly filled result.
                    if (pigeonFirebaseOptionsName == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    pigeonApp.a = pigeonFirebaseOptionsName
                    pigeonApp.b = pigeonFirebaseOptions
                    pigeonApp.c = pigeonIsAutomaticDataCollectionEnabled
                    if (constants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    pigeonApp.d = constants

                    source.setResult(pigeonApp)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            4 -> FlutterFirebasePluginRegistry.b(app, source)
            else -> try {
                val remoteConfig = FirebaseRemoteConfig.getInstance(app!!)
                val pigeonInfo = w5.e_2.a(remoteConfig)
                // The settings map is a copy of pigeonInfo with a "parameters" entry added, so the
                // map returned by w5.e_2.a is not modified.
                val pigeonSettings: MutableMap<Any?, Any?> =
                    HashMap<Any?, Any?>(pigeonInfo)

                val pigeonParameters = remoteConfig.getAll()
                pigeonSettings.put(
                    "parameters",
                    w5.e_2.d(pigeonParameters)
                )

                source.setResult(pigeonSettings)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
    }
}
