/*
 * Tests onRequestPermissionsResult, which returns true only for request codes it handles. For code
 * 240 it handles the result only while a request is pending and a handler is set; it then
 * completes the h_2 source with an authorizationStatus. Code 1926 passes an answer to the g_2
 * given to the constructor.
 */
package app.runner

import A5.h_2
import S2.g_2
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionResultHandlerTest {
    /**
     * Checks that an unknown code is ignored and that 240 is handled once: the second identical
     * call returns false because the pending flag was cleared. It then returns the status the
     * source completed with.
     */
    private fun pending(grants: IntArray): Any? {
        val source = TaskCompletionSource<Any?>()
        val h = PermissionResultHandler().apply { handler = h_2(0, HashMap<String?, Any?>(), source); pendingRequest = true }
        assertFalse(h.onRequestPermissionsResult(1, arrayOf(), grants))
        assertTrue(h.onRequestPermissionsResult(240, arrayOf("p"), grants))
        assertFalse(h.onRequestPermissionsResult(240, arrayOf("p"), grants))
        return (source.task.result as Map<*, *>)["authorizationStatus"]
    }

    @Test
    fun code240OnlyWhilePending() {
        // Only the first grant counts. A first value of 0 gives status 1, a first value of -1
        // gives 0, and an empty array also gives 0.
        assertEquals(1, pending(intArrayOf(0, -1)))
        assertEquals(0, pending(intArrayOf(-1, 0)))
        assertEquals(0, pending(intArrayOf()))
        assertFalse(PermissionResultHandler().onRequestPermissionsResult(240, arrayOf(), intArrayOf(0)))
        // The pending flag alone is not enough: with no handler set, code 240 still returns false.
        assertFalse(PermissionResultHandler().apply { pendingRequest = true }.onRequestPermissionsResult(240, arrayOf(), intArrayOf(0)))
    }

    @Test
    fun code1926ReportsDeniedOrNull() {
        val denied = g_2()
        val h = PermissionResultHandler(denied)
        assertFalse(h.onRequestPermissionsResult(240, arrayOf(), intArrayOf(0)))
        // Code 1926 is handled without any pending flag. A -1 grant records the denial string. The
        // repeat returns false and adds no second answer, so only one answer is given.
        assertTrue(h.onRequestPermissionsResult(1926, arrayOf(), intArrayOf(-1)))
        assertFalse(h.onRequestPermissionsResult(1926, arrayOf(), intArrayOf(0)))
        assertEquals(listOf("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED"), denied.answers)
        val granted = g_2()
        // A granted result answers null instead of an error string.
        assertTrue(PermissionResultHandler(granted).onRequestPermissionsResult(1926, arrayOf(), intArrayOf(0)))
        assertEquals(listOf<String?>(null), granted.answers)
    }
}
