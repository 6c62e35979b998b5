/*
 * Passes each location update to the foreground service's uploadLocation; the provider enable,
 * disable and status callbacks do nothing and exist only to meet the LocationListener interface.
 */
package app.channel2

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.xe.xe_app.SosForegroundService

class ServiceLocationListener(
    @JvmField val service: SosForegroundService,
) : LocationListener {
    public override fun onLocationChanged(location: Location): Unit {
        service.uploadLocation(location)
    }

    public override fun onProviderDisabled(provider: String) {}

    public override fun onProviderEnabled(provider: String) {}

    public override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
