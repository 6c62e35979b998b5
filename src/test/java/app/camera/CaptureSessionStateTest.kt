package app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.view.KeyEvent
import androidx.concurrent.futures.n_2
import com.google.android.recaptcha.internal.I3_2
import compat.CharacteristicsWrapper
import input.KeyDispatcher
import keys.KeyEventState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers
import protocol.ProtocolException
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
class CaptureSessionStateTest {
    /** Camera2 declares its arguments non-null; a capture with none is sent as the framework would call it. */
    private fun complete(callback: CameraCaptureSession.CaptureCallback) {
        CameraCaptureSession.CaptureCallback::class.java.getMethod("onCaptureCompleted", CameraCaptureSession::class.java,
            CaptureRequest::class.java, TotalCaptureResult::class.java).invoke(callback, null, null, null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun tracked(state: CaptureSessionState) = state.state as MutableList<n_2<*>>

    @Test
    fun wrappedCallbackIsTrackedUntilItsCaptureEnds() {
        val original = FutureCaptureCallback(1)
        assertSame(original, CaptureSessionState(false).wrapCaptureCallback(original))

        val state = CaptureSessionState(true)
        val wrapped = state.wrapCaptureCallback(original)
        val future = tracked(state).single()
        complete(wrapped)
        assertTrue(original.future.isDone)
        assertTrue(future.isDone)
        assertTrue(tracked(state).isEmpty())
    }

    @Test
    fun cancelAllCancelsEveryTrackedFuture() {
        val state = CaptureSessionState(true)
        state.wrapCaptureCallback(FutureCaptureCallback(1))
        state.wrapCaptureCallback(FutureCaptureCallback(1))
        val futures = tracked(state).toList()
        state.cancelAll()
        assertTrue(futures.all { it.isCancelled })
        assertTrue(tracked(state).isEmpty())
    }

    @Test
    fun combineFuturesWaitsForEveryTrackedFuture() {
        val none = CaptureSessionState(true).combineFutures()
        assertTrue(none.isDone)
        assertNull(none.get())

        val state = CaptureSessionState(true)
        val first = n_2<Any?>()
        val second = n_2<Any?>()
        tracked(state).addAll(listOf(first, second))
        val combined = state.combineFutures()
        first.set("a")
        assertFalse(combined.isDone)
        second.set("b")
        assertEquals(listOf("a", "b"), combined.get())
    }

    @Test
    fun keysAreBuiltOnce() {
        val state = CaptureSessionState(0)
        state.appendKey(5)
        state.build()
        for (late in listOf({ state.build() }, { state.appendKey(6) })) {
            try {
                late()
                fail()
            } catch (expected: IllegalStateException) {
            }
        }
    }

    @Test
    fun keyEventIsDispatchedOnlyWhenTheLastHandlerEndsUnhandled() {
        val dispatched = mutableListOf<KeyEvent>()
        fun keyState(pending: Int) = KeyEventState().apply {
            this.pending = pending
            dispatcher = KeyDispatcher { dispatched.add(it) }
            event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
        }
        val unhandled = keyState(2)
        CaptureSessionState(unhandled).endKeyPress(false)
        assertTrue(dispatched.isEmpty())
        val last = CaptureSessionState(unhandled)
        last.endKeyPress(false)
        assertEquals(listOf(unhandled.event), dispatched)
        try {
            last.endKeyPress(false)
            fail()
        } catch (expected: IllegalStateException) {
        }

        val handled = keyState(2)
        CaptureSessionState(handled).endKeyPress(true)
        CaptureSessionState(handled).endKeyPress(false)
        assertEquals(1, dispatched.size)
    }

    @Test
    fun lowLightBoostNeedsApi35AndItsAeMode() {
        fun wrapper(vararg modes: Int): CharacteristicsWrapper {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, modes)
            return CharacteristicsWrapper(characteristics)
        }
        assertTrue(CaptureSessionState.isLowLightBoostSupported(wrapper(1, 6)))
        assertFalse(CaptureSessionState.isLowLightBoostSupported(wrapper(1, 2)))
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 34)
        try {
            assertFalse(CaptureSessionState.isLowLightBoostSupported(wrapper(6)))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun protocolWithoutItsHiddenOpcodeTableFailsLookup() {
        for (run in listOf<(CaptureSessionState) -> Unit>({ it.initialize() }, { it.runProtocol(Optional.empty<Any>()) })) {
            try {
                run(CaptureSessionState(4))
                fail()
            } catch (e: ProtocolException) {
                assertEquals(I3_2.zza, e.kind)
            }
        }
    }
}
