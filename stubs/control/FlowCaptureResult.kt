/* Stand-in for a camera library's capture result handed to registered capture callbacks. */
package control

class FlowCaptureResult
