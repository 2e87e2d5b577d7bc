/*
 * Produces one DiscoveredModem for an RxJava Single by running a UPnP search and listening to
 * devices and SSDP messages. subscribe installs a listener, searches for all devices and arms a
 * ten-second timer. Whichever path finishes first calls complete, which cancels the timer, removes
 * the listener, stops the control point and emits the result. A recognised device at the target IP
 * completes at once, recognised devices elsewhere only update lastResult for the timer, and two
 * types hand over to a second, narrower search. SSDP locations are fetched to identify further
 * models from their description.
 */
package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Result2 as Try

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.Device
import net.mm2d.upnp.SsdpMessage

import org.simpleframework.xml.core.Persister

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class UpnpModemDiscovery(
    val targetIp: String,
) : SingleOnSubscribe<ModemDiscovery.DiscoveredModem> {

    /**
     * complete cancels this timer, and a cancelled java.util.Timer cannot schedule again, so each
     * instance handles one subscription.
     */
    val timer = Timer()

    /**
     * Created on first access through UpnpControlPointHolder.
     */
    val controlPoint by lazy(UpnpControlPointHolder)
    /**
     * Result the timer emits when nothing completes earlier. It starts as type None with no info,
     * and onDiscover replaces it with the latest recognised device seen at another IP.
     */
    var lastResult =
        ModemDiscovery.DiscoveredModem(
        Modem.Type.None,
        null,
        true,
        )

    override fun subscribe(emitter: SingleEmitter<ModemDiscovery.DiscoveredModem>) {
        // Ensures the second-stage listener is installed at most once, even if several matching
        // devices are reported.
        val searchStarted = AtomicBoolean()
        val uPnPListener =
            object : ControlPoint.DiscoveryListener {
                override fun onDiscover(device: Device) {
                    // The type is null for devices findModemTim does not recognise. The logs below
                    // record every discovered device.
                    val modemType = Modem.findModemTim(device)
                    Timber.e("Discovery - UPnP Host IP: %s", device.ip)
                    Timber.e("Discovery - UPnP Friendly name: %s", device.friendlyName)
                    Timber.e("Discovery - UPnP deviceType: %s", device.deviceType())
                    Timber.e("Discovery - UPnP manufacture: %s", device.manufacturer)
                    Timber.e("Discovery - UPnP modelName: %s", device.modelName)
                    Timber.e(
                        "Discovery - UPnP retrieved TIM Modem: %s",
                        modemType,
                    )

                    // Branches are tried in order, so the type-specific branches win over the
                    // generic target-IP match further down.
                    when {
                        listOf(Modem.Type.FRITZBox6890, Modem.Type.FRITZBox7590).contains(modemType) && device.ip == targetIp ->
                            if (!searchStarted.getAndSet(true)) {
                                // Swaps this listener for UpnpDeviceListener and searches only for
                                // the given device type; that listener then completes the
                                // discovery.
                                controlPoint.removeDiscoveryListener(this)
                                controlPoint.addDiscoveryListener(
                                    UpnpDeviceListener(
                                        ssdpValue = targetIp,
                                        owner = this@UpnpModemDiscovery,
                                        modemType = modemType,
                                        emitter = emitter,
                                    )
                                )
                                controlPoint.search("urn:dslforum-org:device:InternetGatewayDevice:1")
                            }

                        // ZteH388X is resolved from the SSDP message
                        modemType == Modem.Type.ZteH388X -> null
                        // This type completes whatever its IP. The control URL is the parsed
                        // urlBase joined as plain text with the first service's controlUrl, or
                        // empty when either is missing.
                        modemType == Modem.Type.SagemcomAGGPON ->
                            ModemDiscovery.createDiscoveredModem(
                                modemType,
                                device,
                                Persister().read(SsdpResponse::class.java, device.description, false)
                                    .urlBase
                                    .let { baseUrl ->
                                        when (baseUrl.isNotEmpty() && device.serviceList.isNotEmpty()) {
                                            true -> baseUrl + device.serviceList[0].controlUrl
                                            false -> ""
                                        }
                                    },
                            ).let { complete(this@UpnpModemDiscovery, this, emitter, it) }

                        // Any other recognised device at the target IP completes immediately with
                        // an empty third argument.
                        modemType != null && device.ip == targetIp ->
                            ModemDiscovery.createDiscoveredModem(
                                modemType,
                                device,
                                "",
                            ).let { complete(this@UpnpModemDiscovery, this, emitter, it) }

                        // Recognised but at another IP: remembered for the timer, the latest one
                        // winning.
                        modemType != null -> {
                            lastResult = ModemDiscovery.createDiscoveredModem(modemType, device, "")
                        }
                        // NOTHING OTHERWISE
                        else -> null
                    }
                }

                override fun onSsdpMessage(message: SsdpMessage) {
                    // Holds the instance lock while fetching, so SSDP messages are handled one at
                    // a time.
                    synchronized(
                        this@UpnpModemDiscovery,
                    ) {
                        // Messages without a location are ignored, and a failed fetch or parse is
                        // dropped without logging.
                        message.location?.let { url ->
                            try {
                                Try.Success(SsdpSecureLocationQuery(url).invoke())
                            } catch (e: Exception) {
                                Try.Failure(e)
                            }.let { result ->
                                when (result) {
                                    is Try.Failure -> null
                                    is Try.Success -> {
                                        // Only a description whose device type, friendly name and
                                        // manufacturer all match exactly becomes a DeviceInfo;
                                        // anything else gives null and nothing is emitted. A model
                                        // name missing from the map below still completes, with
                                        // type None.
                                        result.value?.device
                                            ?.takeIf { device ->
                                                device.deviceType ==
                                                    "urn:schemas-upnp-org:device:ManageableDevice:2" &&
                                                    device.friendlyName == "Modem TIM" &&
                                                    device.manufacturer == "ZTE"
                                            }
                                            ?.let { device ->
                                                DeviceInfo()
                                                    .also { info ->
                                                        info.modelName = device.modelName
                                                        info.manufacturer = device.manufacturer
                                                        // Joins description and number with a space, so 'X'
                                                        // and '2' give 'X 2'.
                                                        info.hardwareVersion =
                                                            device.modelDescription + " " + device.modelNumber
                                                        info.softwareVersion = device.deviceType
                                                        info.serialNumber =
                                                            device.serialNumber
                                                    }
                                                    .let { info ->
                                                        ModemDiscovery.DiscoveredModem(
                                                            when (info.modelName) {
                                                                "MF296D" ->
                                                                    Modem.Type.ZteMF296D
                                                                "AGGPON_2024" ->
                                                                    Modem.Type
                                                                        .ZteF6745M
                                                                "H388X" ->
                                                                    Modem.Type.ZteH388X
                                                                "AGxDSL_2024" ->
                                                                    Modem.Type
                                                                        .ZteH2740
                                                                "H388XF" ->
                                                                    Modem.Type
                                                                        .ZteExecutive
                                                                else -> Modem.Type.None
                                                            },
                                                            info,
                                                            true,
                                                        )
                                                    }
                                            }
                                    }
                                }
                            }
                        }
                    }?.let { complete(this@UpnpModemDiscovery, this, emitter, it) }
                }

                override fun onLost(device: Device) {
                    // Nothing to do
                }
            }

        // The listener is added before the search starts so that early answers are not lost. A
        // null search target asks for all devices.
        controlPoint.addDiscoveryListener(uPnPListener)
        controlPoint.search(null)
        // After ten seconds the timer emits lastResult, which is still the None result if no
        // recognised device was seen.
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    lastResult.let { complete(this@UpnpModemDiscovery, uPnPListener, emitter, it) }
                }
            },
            10 * 1000L,
        )
    }

    companion object {
        /**
         * Shared by every completion path. Errors while removing the listener or stopping the
         * control point are only logged, so onSuccess is still reached.
         */
        fun complete(
            owner: UpnpModemDiscovery,
            listener: ControlPoint.DiscoveryListener,
            emitter: SingleEmitter<ModemDiscovery.DiscoveredModem>,
            info: ModemDiscovery.DiscoveredModem,
        ) = with(owner) {
            timer.cancel()
            try {
                controlPoint.removeDiscoveryListener(listener)
                controlPoint.stop()
            } catch (e: Exception) {
                Timber.e("Discovery - UPnP Error  %s", e.message)
            }
            // A Single emitter ignores onSuccess calls after the first one, so the earliest
            // completion wins.
            emitter.onSuccess(info)
        }
    }
}
