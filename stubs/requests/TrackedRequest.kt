/* Stand-in for a camera library's tracked capture request, kept in a session's list until done. */
package requests

class TrackedRequest
