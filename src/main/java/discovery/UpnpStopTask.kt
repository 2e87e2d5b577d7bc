/*
 * Timer job that ends a UPnP scan: it detaches the listener, emits a copy of the found devices,
 * then stops the control point.
 */
package discovery

import io.reactivex.SingleEmitter
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import java.util.ArrayList
import java.util.TimerTask
import net.mm2d.upnp.ControlPoint
import timber.log.Timber

class UpnpStopTask(
    private val callback: SingleEmitter<List<UpnpEntry>>,
    private val entries: ArrayList<UpnpEntry>,
    private val controlPoint: ControlPoint,
    private val listener: UpnpDeviceListener,
) : TimerTask() {
    override fun run() {
        try {
            controlPoint.removeDiscoveryListener(listener)
            // Emitted before stop(), so the Single already has its list if stopping the control
            // point throws. The copy is not affected by later additions.
            callback.onSuccess(ArrayList(entries))
            controlPoint.stop()
        } catch (e: Exception) {
            Timber.e("Discovery - UPnP Error  %s", e.message)
        }
    }
}
