/*
 * Finds the modem on the local network over UPnP and emits it as one DiscoveredModem to a Single
 * subscriber. subscribe registers one listener that classifies each discovered device and each
 * SSDP message, starts a search for all devices and arms a ten-second timer. Whichever comes first
 * (a matching device, a recognised SSDP location or the timer) calls finish, which cancels the
 * timer, stops the control point and emits. One device type is instead handed to
 * FritzDiscoveryListener, which runs a second, targeted search before finishing.
 */
package it.ixdevex.centoottantasette.data.modem

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery.DiscoveredModem
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.utils.Result2
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.Device
import net.mm2d.upnp.SsdpMessage
import timber.log.Timber
import org.simpleframework.xml.core.Persister
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An instance serves one subscription: after finish the control point is stopped and the Timer is
 * cancelled, and java.util.Timer.schedule throws IllegalStateException once cancelled.
 */
class ModemDiscoverer(private val hostIp: String?) : SingleOnSubscribe<DiscoveredModem> {
    /**
     * Created, initialized and started on first use, which is the addDiscoveryListener call in
     * subscribe.
     */
    private val controlPoint: ControlPoint by lazy { ModemDiscovery.createControlPoint() }
    private val timer = Timer()

    //Custom UPnP field, used in case of uPnP timeout
    @Volatile
    private var lastResult: DiscoveredModem =
        DiscoveredModem(Modem.Type.None, null, true)


    override fun subscribe(emitter: SingleEmitter<DiscoveredModem>) {
        val listener1 = object : ControlPoint.DiscoveryListener {

            override fun onDiscover(device: Device) {
                val type: Modem.Type? = Modem.findModemTim(device)

                Timber.e("Discovery - UPnP Host IP: %s", device.ip)
                Timber.e("Discovery - UPnP Friendly name: %s", device.friendlyName)
                Timber.e("Discovery - UPnP deviceType: %s", device.deviceType())
                Timber.e("Discovery - UPnP manufacture: %s", device.manufacturer)
                Timber.e("Discovery - UPnP modelName: %s", device.modelName)
                Timber.e("Discovery - UPnP retrieved TIM Modem: %s", type)

                val managedDevices = device.serviceList

                when {
                    //Fritzbox check
                    type != null && Modem.Type.run { type.isFritz() } && device.ip.equals(hostIp) ->
                        //Controllo che il device sia veramente un fritz box controllando la sua url di descriozione
                        if (!discover.getAndSet(true)) {
                            controlPoint.removeDiscoveryListener(this)
                            controlPoint.addDiscoveryListener(
                                FritzDiscoveryListener(
                                    hostIp,
                                    this@ModemDiscoverer,
                                    emitter,
                                    type
                                )
                            )
                            // Searches only for this device type, so the replacement listener sees
                            // a narrower set of answers.
                            controlPoint.search("urn:dslforum-org:device:InternetGatewayDevice:1")
                        }

                    // DiscoveredModem by PnP is different from others (local url must be obtained using SSDP request).
                    type == Modem.Type.ZteH388X -> {}

                    //Sagemcom
                    type == Modem.Type.SagemcomAGGPON -> {
                        //recupero l'URL base dalla descrizione del device
                        val urlBase = Persister().read(
                            SsdpResponse::class.java,
                            device.description,
                            false
                        ).urlBase

                        var localUrlDevice = ""

                        if (!urlBase.isEmpty() && !managedDevices.isEmpty()) {
                            localUrlDevice = urlBase + managedDevices[0].controlUrl
                        }

                        finish(
                            this@ModemDiscoverer,
                            this,
                            emitter,
                            ModemDiscovery.createDiscoveredModem(type, device, localUrlDevice)
                        )
                    }

                    // Any other recognised type finishes only when its IP equals hostIp.
                    type != null && device.ip.equals(hostIp) ->
                        finish(
                            this@ModemDiscoverer,
                            this,
                            emitter,
                            ModemDiscovery.createDiscoveredModem(type, device, "")
                        )

                    // A recognised device at another IP is kept for the timeout, with the latest
                    // one replacing earlier ones.
                    type != null -> lastResult =
                        ModemDiscovery.createDiscoveredModem(type, device, "")
                }
            }

            override fun onSsdpMessage(message: SsdpMessage) {
                // Synchronized on the discoverer, so concurrent SSDP messages build their results
                // one at a time; finish runs after the lock is released.
                val discoveredModem = synchronized(this@ModemDiscoverer) {

                    //Intercept the broadcast SSDP search message
                    message.location?.let {
                        // Any exception from the location query becomes a Failure, and the message
                        // is then ignored.
                        val result: Result2<SsdpResponse?> = try {
                            Result2.Success(SsdpSecureLocationQuery(it)())
                        } catch (e: Exception) {
                            Result2.Failure(e)
                        }
                        return@let when (result) {
                            is Result2.Success -> result.value?.device?.let {
                                // A device is accepted only when all three hold: this device type,
                                // this friendly name and one of the two listed manufacturers. Any
                                // other message is ignored.
                                if (it.deviceType == "urn:schemas-upnp-org:device:ManageableDevice:2" && it.friendlyName == "Modem TIM" && listOf("ZTE", "TP-Link").contains(
                                        it.manufacturer
                                    )
                                ) {
                                    val manageableDevice = DeviceInfo()
                                    manageableDevice.modelName = it.modelName
                                    manageableDevice.manufacturer = it.manufacturer
                                    manageableDevice.hardwareVersion = it.modelDescription + " " + it.modelNumber
                                    manageableDevice.softwareVersion = it.deviceType
                                    manageableDevice.serialNumber = it.serialNumber

                                    // Maps the model name to a type; for example, AGGPON_2024
                                    // gives ZteF6745M. An unknown model still finishes discovery,
                                    // with Type.None.
                                    val type: Modem.Type = when (manageableDevice.modelName) {
                                        "MF296D" -> Modem.Type.ZteMF296D
                                        "XGB834v" -> Modem.Type.TPLINKXGB834v
                                        "AGGPON_2024" -> Modem.Type.ZteF6745M
                                        "H388X" -> Modem.Type.ZteH388X
                                        "AGxDSL_2024" -> Modem.Type.ZteH2740
                                        "AGxDSL_2025" -> Modem.Type.ZteH2740P
                                        "AGGPON" -> Modem.Type.TPLINKXGB834v
                                        "H388XF" -> Modem.Type.ZteExecutive
                                        else -> Modem.Type.None
                                    }
                                    // Unlike createDiscoveredModem, this sets no localUrl.
                                    DiscoveredModem(type, manageableDevice, true)
                                } else null
                            }

                            else -> null
                        }
                    }
                }



                discoveredModem?.let { finish(this@ModemDiscoverer, this, emitter, it) }
            }

            override fun onLost(device: Device) {
                //Not needed
            }

            private val discover = AtomicBoolean()
        }

        val task = object : TimerTask() {
            override fun run() {
                // Emits lastResult when ten seconds pass without an earlier finish.
                finish(this@ModemDiscoverer, listener1, emitter, lastResult)
            }
        }

        // One-shot delay of 10000 ms.
        timer.schedule(task, 10000)

        controlPoint.addDiscoveryListener(listener1)
        // A null search target asks every device to answer.
        controlPoint.search(null)
    }


    companion object {
        fun finish(
            discovery: ModemDiscoverer, listener: ControlPoint.DiscoveryListener,
            emitter: SingleEmitter<DiscoveredModem>, discoveredModem: DiscoveredModem
        ) {
            // Cancelling the Timer drops a pending timeout but doesn't stop one already running,
            // so more than one finish can reach the emitter; the Single emitter passes only the
            // first onSuccess to the subscriber.
            discovery.timer.cancel()

            try {
                // Errors from removing the listener or stopping are only logged, so the result is
                // emitted regardless.
                discovery.controlPoint.removeDiscoveryListener(listener)
                discovery.controlPoint.stop()
            } catch (e: Exception) {
                Timber.e("Discovery - UPnP Error  %s", e.message)
            }

            emitter.onSuccess(discoveredModem)
        }
    }
}
