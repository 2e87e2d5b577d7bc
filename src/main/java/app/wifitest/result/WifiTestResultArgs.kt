/*
 * Packs one WiFi test's results into a fragment arguments Bundle. The class does this as a
 * function applied to that Bundle.
 */
package app.wifitest.result

import android.graphics.PointF
import android.os.Bundle
import app.tracking.ModemParams
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

class WifiTestResultArgs(
    val band: WifiBand,
    val samplesTimes: ArrayList<Int>,
    val samplesAverages: ArrayList<Float>,
    val samplesInstants: ArrayList<Float>,
    val bookmarks: ArrayList<PointF>,
    val rssis: ArrayList<Int>,
    val modemParams: ModemParams?,
    val isUdp: Boolean,
    val response: AGSaveResponse?
) : (Bundle) -> Unit {
    /**
     * Writes each field under the key that WifiTestResultFragment.onViewCreated reads back. The
     * two float lists go in as Serializable and are cast back to List<Float>. modemParams and
     * response may be null, and the reader accepts their absence.
     */
    override fun invoke(args: Bundle) {
        args.putSerializable("band", band)
        args.putIntegerArrayList("samples_times", samplesTimes)
        args.putSerializable("samples_averages", samplesAverages)
        args.putSerializable("samples_instants", samplesInstants)
        args.putParcelableArrayList("bookmarks", bookmarks)
        args.putIntegerArrayList("rssis", rssis)
        args.putParcelable("modem_params", modemParams)
        args.putBoolean("is_udp", isUdp)
        args.putSerializable("response", response)
    }
}
