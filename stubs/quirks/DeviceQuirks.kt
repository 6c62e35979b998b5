// Stand-in for a camera library's device quirks: the quirks found on this device by class; none is
// loaded here, so a lookup gives what was put in.
package quirks

object DeviceQuirks {
    @JvmField
    val all: MutableMap<Class<*>, Any> = HashMap()
}
