package discovery

import io.reactivex.SingleEmitter
import io.reactivex.SingleEmitter as n_2
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import java.util.ArrayList
import java.util.TimerTask
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.ControlPoint as c_2
import timber.log.Timber

class UpnpStopTask(
    private val callback: n_2<List<UpnpEntry>>,
    private val entries: ArrayList<UpnpEntry>,
    private val controlPoint: c_2,
    private val listener: UpnpDeviceListener,
) : TimerTask() {
    override fun run() {
        try {
            controlPoint.removeDiscoveryListener(listener)
            callback.onSuccess(ArrayList(entries))
            controlPoint.stop()
        } catch (e: Exception) {
            Timber.e("Discovery - UPnP Error  %s", e.message)
        }
    }
}
