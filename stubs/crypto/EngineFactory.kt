/* Stand-in for a crypto library's factory of JCE engines (not served): an engine for an algorithm. */
package crypto

import java.security.Provider

interface EngineFactory {
    fun getInstance(algo: String?, provider: Provider?): Any
}
