package functions

import org.junit.Assert.*
import org.junit.Test

class FunctionsTest {
    @Test
    fun tasksSendAndResetThroughTheDefaultService() {
        val caller = ServiceCaller()
        val data = hashMapOf<Any, Any>("a" to 1)
        MapDispatchTask(caller, data, 0).run()
        MapDispatchTask(caller, data, 1).run()
        assertEquals(listOf(data, data), ServiceHolder.service.sent)
        ServiceCallTask(caller, 1).run()
        assertTrue(FunctionsService.DEFAULT.sent.isEmpty())
    }
}
