// Stand-in for a camera library's session config: the use cases and the required features of a session.
package core

class SessionConfig(val useCases: List<Any?>, val features: Set<Any?>)
