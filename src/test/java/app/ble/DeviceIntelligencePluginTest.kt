package app.ble

import android.Manifest.permission.*
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.content.pm.PackageManager.FEATURE_WIFI_AWARE
import android.provider.Settings
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.*
import com.xe.xe_app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class DeviceIntelligencePluginTest {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val dart = activity.flutterEngine!!.dartExecutor.binaryMessenger
    val plugin = dart.handlers["com.xe.xe_app/intelligence"] as DeviceIntelligencePlugin
    val adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter
    val app = shadowOf(activity.application)
    fun call(m: String, args: Any? = null) = dart.callFromDart("com.xe.xe_app/intelligence", m, args).value
    fun reason(m: String) = (call(m) as Map<*, *>)["reason"]

    @Test fun advertisesTheEphemeralIdAsServiceData() {
        assertEquals("permission_denied", reason("startBleAdvertise"))
        app.grantPermissions(BLUETOOTH_ADVERTISE)
        assertEquals("bluetooth_disabled", reason("startBleAdvertise"))
        shadowOf(adapter).setEnabled(true)
        Settings.Global.putInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        assertEquals("advertise_unsupported", reason("startBleAdvertise"))
        Settings.Global.putInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        assertEquals(mapOf("started" to true), call("startBleAdvertise", mapOf("ephemeralIdHex" to "abc")))
        val sent = shadowOf(adapter.bluetoothLeAdvertiser).lastAdvertisingData
        assertEquals(listOf<Byte>(0x0a, -0x44), sent.serviceData[plugin.serviceUuid]!!.toList())
        assertEquals(listOf(plugin.serviceUuid), sent.serviceUuids)
        assertEquals(false, caps()["isAdvertising"])
        plugin.advertiseCallback!!.onStartSuccess(AdvertiseSettings.Builder().build())
        assertEquals(true, caps()["isAdvertising"])
        assertEquals(true, call("stopBleAdvertise"))
        assertEquals(false, caps()["isAdvertising"])
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertEquals("bluetooth_unsupported", reason("startBleAdvertise"))
    }

    fun caps() = call("getBleCapabilities") as Map<*, *>

    @Test fun scanSendsSightingsOfTheServiceOnly() {
        assertEquals("permission_denied", reason("startBleScan"))
        app.grantPermissions(BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
        assertEquals(mapOf("started" to true), call("startBleScan"))
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val cb = scanner.scanCallbacks.single()
        fun see(vararg record: Int) = cb.onScanResult(1, ScanResult(null, ScanRecord.parseFromBytes(record.map { it.toByte() }.toByteArray()), -60, 0))
        see(2, 1, 6)
        see(5, 0x16, 0x9f, 0xfe, 0x0a, 0xff)
        val sent = dart.sentToDart.single { it.channel == "com.xe.xe_app/intelligence" }
        assertEquals("onBleSighting", sent.method)
        val args = sent.arguments as Map<*, *>
        assertEquals(listOf("0aff", -60), listOf(args["ephemeral_id"], args["rssi"]))
        assertNotNull(args["elapsed_realtime_ms"])
        assertEquals(true, caps()["isScanning"])
        assertEquals(true, call("stopBleScan"))
        assertEquals(0, scanner.scanCallbacks.size)
        assertEquals(false, caps()["isScanning"])
    }

    @Test fun reportsCapabilitiesCellularAndBootSession() {
        val pm = shadowOf(activity.packageManager)
        pm.setSystemFeature(FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        assertEquals(mapOf("hasBleFeature" to true, "bluetoothEnabled" to true, "advertiseSupported" to true,
            "scanSupported" to true, "isAdvertising" to false, "isScanning" to false), caps())
        pm.setSystemFeature(FEATURE_WIFI_AWARE, false)
        assertEquals(mapOf("supported" to false, "available" to false), call("getWifiAwareStatus"))

        pm.setSystemFeature(FEATURE_TELEPHONY, false)
        assertEquals("no_telephony_hardware", reason("getCellularDiagnostics"))
        pm.setSystemFeature(FEATURE_TELEPHONY, true)
        val tm = shadowOf(activity.getSystemService(TelephonyManager::class.java))
        fun cell() = call("getCellularDiagnostics") as Map<*, *>
        for ((state, name) in listOf(SIM_STATE_READY to "ready", SIM_STATE_ABSENT to "absent", SIM_STATE_PIN_REQUIRED to "unavailable")) {
            tm.setSimState(state)
            assertEquals(name, cell()["simState"])
        }
        val lte = { ci: Int, on: Boolean -> CellInfoLteBuilder.newBuilder().setRegistered(on)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(ci).build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build() }
        tm.setAllCellInfo(listOf(lte(7, false), lte(42, true)))
        assertEquals(listOf(null, null, false), cell().let { listOf(it["radioTechnology"], it["servingCellId"], it["hasFineLocation"]) })
        app.grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(listOf("LTE", "42", -95, true), cell().let { listOf(it["radioTechnology"], it["servingCellId"], it["signalDbm"], it["available"]) })

        val boot = call("getBootSessionInfo") as Map<*, *>
        assertEquals(plugin.observerSessionId, boot["observer_boot_session_id"])
        assertNotNull(boot["elapsed_realtime_ms"])
    }
}
