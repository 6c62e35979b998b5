// Stand-in for a transport library's method descriptor: the method's full name ("service/method").
package stream

class StreamMethod(val fullName: String)
