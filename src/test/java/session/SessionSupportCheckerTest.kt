package session

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.SessionConfiguration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionSupportCheckerTest.SetupShadow::class])
class SessionSupportCheckerTest {
    @Implements(CameraManager::class)
    class SetupShadow {
        @Implementation
        fun getCameraDeviceSetup(id: String): CameraDevice.CameraDeviceSetup =
            setups[id] ?: throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
    }

    class Setup(private val supported: Boolean) : CameraDevice.CameraDeviceSetup() {
        override fun isSessionConfigurationSupported(c: SessionConfiguration) = c === config && supported
        override fun createCaptureRequest(t: Int) = throw UnsupportedOperationException()
        override fun getSessionCharacteristics(c: SessionConfiguration) = throw UnsupportedOperationException()
        override fun openCamera(e: java.util.concurrent.Executor, s: CameraDevice.StateCallback) {}
        override fun getId() = "id"
    }

    companion object {
        val setups = mapOf("yes" to Setup(true), "no" to Setup(false))
        val config = SessionConfiguration(SessionConfiguration.SESSION_REGULAR, emptyList())
    }

    private fun camera(id: String) =
        SessionSupportChecker(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java), id)

    @Test
    fun firstNonZeroAnswerInOrderAndOneOrTwoFromACamera() {
        val none = SessionSupportChecker(arrayListOf<Any>())
        assertEquals(0, none.checkSupport(config).a)
        assertEquals(0, SessionSupportChecker(arrayListOf(none, none)).checkSupport(config).a)
        assertEquals(1, camera("yes").checkSupport(config).a)
        assertEquals(2, SessionSupportChecker(arrayListOf(none, camera("no"), camera("yes"))).checkSupport(config).a)
        assertThrows(CameraAccessException::class.java) { camera("gone") }
    }
}
