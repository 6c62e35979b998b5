/*
 * Forwards each BLE scan result that carries service data for the plugin's serviceUuid to the
 * plugin channel as an onBleSighting call with a hex ID, the RSSI and boot-relative time.
 */
package app.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.SystemClock

class BleScanCallback(@JvmField val scanner: DeviceIntelligencePlugin) : ScanCallback() {
    public override fun onScanResult(callbackType: Int, result: ScanResult): Unit {
        val record = result.scanRecord ?: return
        val serviceData = record.getServiceData(scanner.serviceUuid) ?: return
        // Each service-data byte becomes two lowercase hex digits, so the bytes 0x0A, 0xFF give
        // "0aff"; the null callback discards any reply.
        scanner.channel.invokeMethod(
            "onBleSighting",
            mapOf(
                Pair(
                    "ephemeral_id",
                    serviceData.joinToString(separator = "") { "%02x".format(it) }
                ),
                Pair("rssi", result.rssi),
                Pair("elapsed_realtime_ms", SystemClock.elapsedRealtime())
            ),
            null
        )
    }
}
