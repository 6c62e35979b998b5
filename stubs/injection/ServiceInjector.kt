/* Stand-in for Flutter's injector (the Flutter embedding is not served): one instance per process. */
package injection

class ServiceInjector private constructor() {
    companion object {
        private val INSTANCE = ServiceInjector()

        @JvmStatic
        fun instance(): ServiceInjector = INSTANCE
    }
}
