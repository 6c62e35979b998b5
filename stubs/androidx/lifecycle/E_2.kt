// Stand-in for a shortened androidx.lifecycle class: the value that DispatchRunnable (kind 2) and
// DeferredRunnable (case 10) hand to a live-data holder's j(). Neither caller reads a member of it.
package androidx.lifecycle

open class E_2
