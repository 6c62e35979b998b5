package app.integrity

import android.app.Activity
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import listeners.CaptureListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scan.ScanResult2

@RunWith(RobolectricTestRunner::class)
class IntegrityListenerTest {
    @Test
    fun kindsDeliverTokenAndValueAtOnceScanAndErrorOnTheMainLooper() {
        val got = mutableListOf<Any?>()
        val listener = object : CaptureListener {
            override fun success(result: Any?) { got.add(result) }
            override fun error(code: String, message: String?, details: Any?) { got.add("$code:$message") }
        }
        IntegrityListener(listener, 0).invoke(object : IntegrityTokenResponse() {
            override fun token() = "tok"
            override fun showDialog(a: Activity, c: Int) = Tasks.forResult(0)
        })
        IntegrityListener(listener, 1).invoke("v")
        val scan = ScanResult2()
        IntegrityListener(listener, 2).invoke(scan)
        IntegrityListener(listener, 3).invoke(IllegalStateException("bad"))
        assertEquals(listOf("tok", "v"), got)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("tok", "v", scan, "IllegalStateException:bad"), got)
    }
}
