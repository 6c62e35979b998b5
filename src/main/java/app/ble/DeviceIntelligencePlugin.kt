/*
 * Answers method-channel calls from the Flutter side: onMethodCall switches on the method name,
 * replies through the Result once per call, and sends notImplemented for unknown names. The BLE
 * advertise and scan branches share one path: a runtime permission check on Android 12 and later,
 * then checks that the adapter exists, is enabled and offers an advertiser or scanner. Each failed
 * check replies with started false and a reason string. Otherwise any earlier session is stopped
 * through the stored object and callback pair, and the new pair is stored so a later stop call can
 * end it. The capability, Wi-Fi Aware, cellular and boot-session queries only read state, apart
 * from reporting the isAdvertising and isScanning flags.
 */
package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.aware.WifiAwareManager
import android.os.ParcelUuid
import android.os.SystemClock
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.xe.xe_app.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

/**
 * Device Intelligence Plugin (MethodChannel).
 *
 * Provides native access to:
 *  - BLE advertising (start/stop, ephemeral ID as service data)
 *  - BLE scanning (start/stop, filtered on the service UUID)
 *  - BLE capability flags (adapter support, scan/advertise readiness)
 *  - Wi-Fi Aware capability check (API 26+)
 *  - Cellular diagnostics (SIM state, operator name, cell identity)
 *  - Boot session info (session ID and elapsed realtime)
 *
 * MethodChannel: "com.xe.xe_app/intelligence"
 */
class DeviceIntelligencePlugin(
    val activity: MainActivity,
    messenger: BinaryMessenger,
) : MethodChannel.MethodCallHandler {

    /**
     * Property initializers and init blocks run in declaration order, so this channel exists by
     * the time init registers the handler.
     */
    val channel = MethodChannel(messenger, "com.xe.xe_app/intelligence")

    // Track BLE advertising state
    var isAdvertising = false
    /**
     * Stored with advertiseCallback because stopAdvertising must receive the same callback
     * instance that startAdvertising got; holding only one of the two could not end the session.
     */
    var advertiser: BluetoothLeAdvertiser? = null
    /**
     * A fresh instance is built with this plugin on every start, so each advertising session has
     * its own callback identity.
     */
    var advertiseCallback: BleAdvertiseCallback? = null

    // Track BLE scanning state
    var isScanning = false
    /**
     * Same pairing rule as advertising: stopScan needs the exact callback passed to startScan, so
     * scanner and scanCallback are replaced together.
     */
    var scanner: BluetoothLeScanner? = null
    var scanCallback: BleScanCallback? = null

    // Observer session ID generated once when the plugin is initialized
    val observerSessionId: String = UUID.randomUUID().toString()

    // Service UUID used for BLE advertising and scan filtering
    val serviceUuid: ParcelUuid = ParcelUuid.fromString("0000FE9F-0000-1000-8000-00805F9B34FB")

    /**
     * Registering here makes the handler live from construction; no method in this class removes
     * it.
     */
    init {
        channel.setMethodCallHandler(this)
    }

    /**
     * Returns null when the system service is missing or is not a BluetoothManager, because of the
     * safe cast; callers answer that null as bluetooth_unsupported.
     */
    fun getBluetoothAdapter(): BluetoothAdapter? {
        val manager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return manager?.adapter
    }

    /**
     * Every branch replies exactly once, and each early return follows its reply so no second
     * reply is sent. Precondition failures go back through success as a map with a reason rather
     * than through error, so the caller always receives a map or a boolean.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startBleAdvertise" -> {
                // A missing argument becomes an empty string, which yields a zero-length payload
                // because the byte loop below then runs no times.
                val ephemeralIdHex = call.argument<String>("ephemeralIdHex") ?: ""
                
                // Permissions check
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    // BLUETOOTH_ADVERTISE is a runtime permission only from Android 12 (S) on, so
                    // older versions skip straight to the adapter checks.
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                        result.success(mapOf(
                            Pair("started", false),
                            Pair("reason", "permission_denied"),
                        ))
                        return
                    }
                }
                
                val adapter = getBluetoothAdapter()
                if (adapter == null) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "bluetooth_unsupported")))
                    return
                }
                if (!adapter.isEnabled) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "bluetooth_disabled")))
                    return
                }
                
                val adv = adapter.bluetoothLeAdvertiser
                if (adv == null) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "advertise_unsupported")))
                    return
                }

                // Stop any previous advertise
                try {
                    // Ends any advertisement still running from an earlier call, using the stored
                    // callback; any exception from stopping is ignored so that the new start still
                    // goes ahead.
                    advertiseCallback?.let { cb ->
                        advertiser?.stopAdvertising(cb)
                    }
                } catch (_: Exception) {}
                isAdvertising = false
                advertiseCallback = null

                // Convert ephemeralIdHex to byte array
                val target128 = ephemeralIdHex.take(32)
                // take(32) keeps at most 32 hex characters, which is 16 bytes. An odd length gets
                // a leading zero so the string splits into pairs. For example, "abc" becomes
                // "0abc", which gives bytes 0x0a and 0xbc.
                val paddedTarget = if (target128.length % 2 != 0) "0$target128" else target128
                val payloadBytes = ByteArray(paddedTarget.length / 2)
                for (i in payloadBytes.indices) {
                    val byteStr = paddedTarget.substring(i * 2, i * 2 + 2)
                    // toByte keeps the low eight bits, so "ff" parses to 255 and is stored as -1,
                    // which is the same bit pattern on the air.
                    payloadBytes[i] = byteStr.toInt(16).toByte()
                }

                // Low-power mode and low transmit power, and the advertisement is non-connectable,
                // so peers can read the packet but cannot open a connection from it.
                val settings = AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW)
                    .setConnectable(false)
                    .build()

                // The device name is left out, so the packet carries only the service UUID and the
                // payload as service data under that same UUID, which is what the scan filter
                // below matches.
                val data = AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .addServiceUuid(serviceUuid)
                    .addServiceData(serviceUuid, payloadBytes)
                    .build()

                val newCallback = BleAdvertiseCallback(this)

                advertiser = adv
                advertiseCallback = newCallback
                // startAdvertising is asynchronous and reports its outcome to the callback, so
                // started true here only means the request was issued, not that advertising
                // succeeded.
                adv.startAdvertising(settings, data, newCallback)
                result.success(mapOf(Pair("started", true)))
            }

            "stopBleAdvertise" -> {
                // Safe to call when nothing is running: with no stored callback the let block is
                // skipped, and the reply is still true.
                try {
                    advertiseCallback?.let { cb ->
                        advertiser?.stopAdvertising(cb)
                    }
                } catch (_: Exception) {}
                isAdvertising = false
                advertiseCallback = null
                result.success(true)
            }

            "startBleScan" -> {
                // BLUETOOTH_SCAN is checked at runtime only from Android 12 (S) on, matching the
                // advertise branch.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        result.success(mapOf(
                            Pair("started", false),
                            Pair("reason", "permission_denied"),
                        ))
                        return
                    }
                }

                val adapter = getBluetoothAdapter()
                if (adapter == null) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "bluetooth_unsupported")))
                    return
                }
                if (!adapter.isEnabled) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "bluetooth_disabled")))
                    return
                }
                
                val scan = adapter.bluetoothLeScanner
                if (scan == null) {
                    result.success(mapOf(Pair("started", false), Pair("reason", "scan_unsupported")))
                    return
                }

                // Stop any previous scan
                try {
                    // Ends any scan left from an earlier call before the stored pair is replaced;
                    // failures while stopping are ignored so the new scan can start.
                    scanCallback?.let { cb ->
                        scanner?.stopScan(cb)
                    }
                } catch (_: Exception) {}
                isScanning = false
                scanCallback = null

                // Only results that advertise serviceUuid reach the callback, which is the same
                // UUID that startBleAdvertise puts into its packets.
                val filter = ScanFilter.Builder().setServiceUuid(serviceUuid).build()
                val filters = listOf(filter)
                val scanSettings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .build()

                val newScanCallback = BleScanCallback(this)

                scanner = scan
                scanCallback = newScanCallback
                scan.startScan(filters, scanSettings, newScanCallback)
                // The flag is set as soon as startScan is called, before any asynchronous failure
                // could reach the callback.
                isScanning = true
                result.success(mapOf(Pair("started", true)))
            }

            "stopBleScan" -> {
                try {
                    scanCallback?.let { cb ->
                        scanner?.stopScan(cb)
                    }
                } catch (_: Exception) {}
                // Like stopBleAdvertise, this is harmless when no scan is stored and always
                // replies true.
                isScanning = false
                scanCallback = null
                result.success(true)
            }

            "getBleCapabilities" -> {
                // advertiseSupported and scanSupported need both the BLE feature and an enabled
                // adapter. For example, a phone with BLE hardware but Bluetooth switched off
                // reports hasBleFeature true, bluetoothEnabled false, and both supported flags
                // false.
                val adapter = getBluetoothAdapter()
                val hasBleFeature = activity.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE)
                val adapterEnabled = adapter?.isEnabled == true

                val supported = hasBleFeature && adapterEnabled
                val advertiseSupported = supported && adapter?.bluetoothLeAdvertiser != null
                val scanSupported = supported && adapter?.bluetoothLeScanner != null

                result.success(mapOf(
                    Pair("hasBleFeature", hasBleFeature),
                    Pair("bluetoothEnabled", adapterEnabled),
                    Pair("advertiseSupported", advertiseSupported),
                    Pair("scanSupported", scanSupported),
                    Pair("isAdvertising", isAdvertising),
                    Pair("isScanning", isScanning),
                ))
            }

            "getWifiAwareStatus" -> {
                // The Wi-Fi Aware feature and service exist from API 26 (O). The version test
                // short-circuits before the feature lookup on older systems, so supported is false
                // there.
                val hasFeature = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
                    activity.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_WIFI_AWARE)
                
                var isAvailable = false
                // supported describes the hardware, while available reflects the manager's current
                // state, which can change at runtime. A device can therefore report supported true
                // and available false.
                if (hasFeature && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val manager = activity.getSystemService(Context.WIFI_AWARE_SERVICE) as? WifiAwareManager
                    if (manager != null && manager.isAvailable) {
                        isAvailable = true
                    }
                }
                
                result.success(mapOf(
                    Pair("supported", hasFeature),
                    Pair("available", isAvailable),
                ))
            }

            "getCellularDiagnostics" -> {
                // Check if cellular hardware is available.
                val hasTelephony = activity.packageManager.hasSystemFeature(
                    android.content.pm.PackageManager.FEATURE_TELEPHONY
                )
                // Without telephony hardware the reply carries only available and reason, not the
                // diagnostic keys below.
                if (!hasTelephony) {
                    result.success(mapOf(
                        Pair("available", false),
                        Pair("reason", "no_telephony_hardware"),
                    ))
                    return
                }

                // Check permissions
                val hasReadPhoneState = ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.READ_PHONE_STATE,
                ) == PackageManager.PERMISSION_GRANTED

                // ACCESS_FINE_LOCATION gates the cell info lookup below
                val hasFineLocation = ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED

                // A null or non-TelephonyManager service gives a separate reason from missing
                // hardware, so the caller can tell the two cases apart.
                val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                if (tm == null) {
                    result.success(mapOf(
                        Pair("available", false),
                        Pair("reason", "telephony_unavailable"),
                    ))
                    return
                }

                // Any state other than ready or absent, such as a locked or not-yet-ready SIM, is
                // reported as "unavailable".
                val simState = when (tm.simState) {
                    TelephonyManager.SIM_STATE_READY -> "ready"
                    TelephonyManager.SIM_STATE_ABSENT -> "absent"
                    else -> "unavailable"
                }

                // A blank or null operator name is sent as null rather than an empty string.
                val networkOperatorName = tm.networkOperatorName?.takeIf { it.isNotBlank() }

                // Retrieve active SIM count using SubscriptionManager when READ_PHONE_STATE is granted
                var activeSimCount = 0
                // Without READ_PHONE_STATE the count stays 0, so a 0 alone cannot separate "no
                // SIM" from "no permission"; hasPhoneState in the reply tells which.
                if (hasReadPhoneState) {
                    val sm = activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
                    if (sm != null) {
                        activeSimCount = sm.activeSubscriptionInfoCount
                    }
                }

                // These stay null when fine location is not granted, when no registered cell has a
                // recognised type, or when the lookup throws.
                var servingCellId: String? = null
                var radioTechnology: String? = null
                var signalDbm: Int? = null

                if (hasFineLocation) {
                    // Any exception from the cell lookup is swallowed, leaving the three values as
                    // they were, so the reply is still sent with available true.
                    try {
                        // A null cell list is treated as empty, so the loop simply runs no times.
                        val cellInfos = tm.allCellInfo ?: emptyList()
                        // Use the first registered cell of a recognised radio type
                        for (registeredCell in cellInfos) {
                            // Neighbour cells are not registered and are skipped, so only a
                            // serving cell can fill in the values.
                            if (!registeredCell.isRegistered) continue
                            when {
                                registeredCell is CellInfoLte -> {
                                    radioTechnology = "LTE"
                                    signalDbm = registeredCell.cellSignalStrength.dbm
                                    val ident = registeredCell.cellIdentity.ci
                                    // Integer.MAX_VALUE is how the framework reports an unknown
                                    // cell identity, so it is sent as null rather than as a
                                    // number.
                                    servingCellId = if (ident != Integer.MAX_VALUE) ident.toString() else null
                                }
                                registeredCell is CellInfoWcdma -> {
                                    radioTechnology = "WCDMA"
                                    signalDbm = registeredCell.cellSignalStrength.dbm
                                    val ident = registeredCell.cellIdentity.cid
                                    servingCellId = if (ident != Integer.MAX_VALUE) ident.toString() else null
                                }
                                registeredCell is CellInfoGsm -> {
                                    radioTechnology = "GSM"
                                    signalDbm = registeredCell.cellSignalStrength.dbm
                                    val ident = registeredCell.cellIdentity.cid
                                    servingCellId = if (ident != Integer.MAX_VALUE) ident.toString() else null
                                }
                                // CellInfoNr exists only from API 29 (Q). The version test comes
                                // first in the condition, and this branch sets no servingCellId,
                                // so a 5G cell always reports it as null.
                                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                                    registeredCell is CellInfoNr -> {
                                    radioTechnology = "NR/5G"
                                    signalDbm = registeredCell.cellSignalStrength.dbm
                                }
                            }
                            // Stops at the first registered cell of a recognised type. A
                            // registered cell of any other type leaves radioTechnology null, so
                            // the loop moves on to the next cell.
                            if (radioTechnology != null) break
                        }
                    } catch (_: Exception) { }
                }

                // Null values such as operatorName or signalDbm are sent through the channel as
                // null entries, not omitted.
                result.success(mapOf(
                    Pair("available", true),
                    Pair("hasFineLocation", hasFineLocation),
                    Pair("hasPhoneState", hasReadPhoneState),
                    Pair("simState", simState),
                    Pair("activeSimCount", activeSimCount),
                    Pair("operatorName", networkOperatorName),
                    Pair("radioTechnology", radioTechnology),
                    Pair("signalDbm", signalDbm),
                    Pair("servingCellId", servingCellId)
                ))
            }

            "getBootSessionInfo" -> {
                // elapsedRealtime counts milliseconds since boot, including deep sleep, so it
                // restarts at each reboot, while the session ID changes whenever a new plugin
                // instance is created.
                result.success(mapOf(
                    Pair("observer_boot_session_id", observerSessionId),
                    Pair("elapsed_realtime_ms", SystemClock.elapsedRealtime()),
                ))
            }

            else -> result.notImplemented()
        }
    }
}
