package app.ble

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings

/**
 * The advertise callback that DeviceIntelligencePlugin hands to startAdvertising: the platform
 * reports the outcome here, and it is kept in the plugin's isAdvertising.
 */
class BleAdvertiseCallback(@JvmField val advertiser: DeviceIntelligencePlugin) : AdvertiseCallback() {
    override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
        advertiser.isAdvertising = true
    }

    override fun onStartFailure(errorCode: Int) {
        advertiser.isAdvertising = false
    }
}
