/* Stand-in for a camera library's tracked capture request, kept in a session's list until done: the completer's future. */
package requests

typealias TrackedRequest = androidx.concurrent.futures.n_2<*>
