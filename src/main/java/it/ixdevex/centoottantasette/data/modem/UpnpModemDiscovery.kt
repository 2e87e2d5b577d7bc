package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.utils.Try

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import net.mm2d.upnp.b_2
import net.mm2d.upnp.d_2
import net.mm2d.upnp.j_2
import net.mm2d.upnp.k_2

import org.simpleframework.xml.core.Persister

import u6.n_2
import u6.p_2

class UpnpModemDiscovery(
    val targetIp: String,
) : p_2<DiscoveryHelper.ModemResult> {

    val timer = Timer()

    val controlPoint by lazy(UpnpControlPointHolder)
    var lastResult =
        DiscoveryHelper.ModemResult(
        Modem.Type.None,
        null,
        true,
        )

    override fun e(emitter: n_2<DiscoveryHelper.ModemResult>) {
        val searchStarted = AtomicBoolean()
        val uPnPListener =
            object : b_2.a_2 {
                override fun a(device: d_2) {
                    val modemType = Modem.findModemTim(device)
                    jb.a_2.a.e("Discovery - UPnP Host IP: %s", device.i())
                    jb.a_2.a.e("Discovery - UPnP Friendly name: %s", device.h())
                    jb.a_2.a.e("Discovery - UPnP deviceType: %s", device.q())
                    jb.a_2.a.e("Discovery - UPnP manufacture: %s", device.p())
                    jb.a_2.a.e("Discovery - UPnP modelName: %s", device.f())
                    jb.a_2.a.e(
                        "Discovery - UPnP retrieved TIM Modem: %s",
                        modemType,
                    )

                    when {
                        listOf(Modem.Type.FRITZBox6890, Modem.Type.FRITZBox7590).contains(modemType) && device.i() == targetIp ->
                            if (!searchStarted.getAndSet(true)) {
                                controlPoint.b(this)
                                controlPoint.c(
                                    UpnpDeviceListener(
                                        ssdpValue = targetIp,
                                        owner = this@UpnpModemDiscovery,
                                        modemType = modemType,
                                        emitter = emitter,
                                    )
                                )
                                controlPoint.d("urn:dslforum-org:device:InternetGatewayDevice:1")
                            }

                        // ZteH388X is resolved from the SSDP message
                        modemType == Modem.Type.ZteH388X -> null
                        modemType == Modem.Type.SagemcomAGGPON ->
                            DiscoveryHelper.createResult(
                                modemType,
                                device,
                                Persister().read(SsdpResponse::class.java, device.b(), false)
                                    .baseUrl
                                    .let { baseUrl ->
                                        when (baseUrl.isNotEmpty() && device.o().isNotEmpty()) {
                                            true -> baseUrl + (device.o()[0] as j_2).h()
                                            false -> ""
                                        }
                                    },
                            ).let { complete(this@UpnpModemDiscovery, this, emitter, it) }

                        modemType != null && device.i() == targetIp ->
                            DiscoveryHelper.createResult(
                                modemType,
                                device,
                                "",
                            ).let { complete(this@UpnpModemDiscovery, this, emitter, it) }

                        modemType != null -> {
                            lastResult = DiscoveryHelper.createResult(modemType, device, "")
                        }
                        // NOTHING OTHERWISE
                        else -> null
                    }
                }

                override fun b(message: k_2) {
                    synchronized(
                        this@UpnpModemDiscovery,
                    ) {
                        message.h()?.let { url ->
                            try {
                                Try.Success(SsdpSecureLocationQuery(url).invoke())
                            } catch (e: Exception) {
                                Try.Failure(e)
                            }.let { result ->
                                when (result) {
                                    is Try.Failure -> null
                                    is Try.Success -> {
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
                                                        info.setModelName(device.modelName)
                                                        info.setManufacturer(device.manufacturer)
                                                        info.setHardwareVersion(
                                                            device.hardwareModel + " " + device.hardwareRevision,
                                                        )
                                                        info.setSoftwareVersion(device.deviceType)
                                                        info.setSerialNumber(
                                                            device.serialNumber,
                                                        )
                                                    }
                                                    .let { info ->
                                                        DiscoveryHelper.ModemResult(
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

                override fun c(device: d_2) {
                    // Nothing to do
                }
            }

        controlPoint.c(uPnPListener)
        controlPoint.d(null)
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
        fun complete(
            owner: UpnpModemDiscovery,
            listener: b_2.a_2,
            emitter: n_2<DiscoveryHelper.ModemResult>,
            info: DiscoveryHelper.ModemResult,
        ) = with(owner) {
            timer.cancel()
            try {
                controlPoint.b(listener)
                controlPoint.a()
            } catch (e: Exception) {
                jb.a_2.a.e("Discovery - UPnP Error  %s", e.message)
            }
            emitter.onSuccess(info)
        }
    }
}
