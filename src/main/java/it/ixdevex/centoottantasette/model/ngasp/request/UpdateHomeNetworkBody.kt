/*
 * Models the homeNetworkUpdate XML document and splits one device snapshot into batches for
 * sending. create normalizes the cli, truncates the device fields and converts the hosts. It then
 * copies the shared fields into one body per group of at most 50 hosts, returned as a FIFO queue
 * in host order. When a body is read back, Simple XML calls build, which shortens a padded cli
 * again.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import it.ixdevex.centoottantasette.model.ngasp.common.HomeNetworkHost
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit
import java.util.LinkedList
import java.util.Queue
import kotlin.math.min

/**
 * strict = false lets deserialization skip elements that have no matching field; Order fixes the
 * sequence in which the listed elements are written.
 */
@Root(name = "homeNetworkUpdate", strict = false)
@Order(
    elements = [
        "cli",
        "tipoModem",
        "modelName",
        "manufacturer",
        "hardwareVersion",
        "softwareVersion",
        "serialNumber",
        "dataUltimoAggiornamento",
        "fonteUltimoAggiornamento",
        "host"
    ]
)
/**
 * Fields are mutable and have defaults, so create can fill them through apply blocks and Simple
 * XML can fill them on read.
 */
open class UpdateHomeNetworkBody {
    @field:Element(name = "cli")
    var cli: String = ""

    @field:Element(name = "tipoModem")
    var tipoModem: String? = null

    @field:Element(name = "modelName", required = false)
    var modelName: String? = null

    @field:Element(name = "manufacturer", required = false)
    var manufacturer: String? = null

    @field:Element(name = "hardwareVersion", required = false)
    var hardwareVersion: String? = null

    @field:Element(name = "softwareVersion", required = false)
    var softwareVersion: String? = null

    @field:Element(name = "serialNumber", required = false)
    var serialNumber: String? = null

    @field:Element(name = "dataUltimoAggiornamento")
    var dataUltimoAggiornamento: Long = 0L

    /**
     * Written inline, so each host appears as a direct child element with no wrapping list
     * element.
     */
    @field:ElementList(required = false, inline = true)
    var hosts: List<HomeNetworkHost> = emptyList()

    @field:Element(name = "fonteUltimoAggiornamento")
    var fonteUltimoAggiornamento: String? = null

    @field:Element(name = "profiloTariffario", required = false)
    var profiloTariffario: String? = null

    /**
     * Simple XML invokes Commit methods after an object has been read. This runs on deserialized
     * bodies and not on the ones built by create.
     */
    @Commit
    fun build() {
        // Only a cli of 12 or more characters is changed: the first run of zeros becomes one zero,
        // so 000123456789 turns into 0123456789.
        if (cli.length >= 12) {
            cli = cli.replaceFirst("0+".toRegex(), "0")
        }
    }

    companion object {
        // numero massimo di host inviati in un singolo aggiornamento
        private const val MAX_HOSTS_PER_HNDB_UPDATE = 50

        fun create(
            cli: String,
            deviceInfo: DeviceInfo,
            dataUltimoAggiornamento: Long,
            hosts: List<AGHostInfo>
        ): Queue<UpdateHomeNetworkBody> {
            // Left-pads a cli of 9 to 11 characters with zeros up to 12 characters, so 123456789
            // becomes 000123456789. Other lengths pass unchanged.
            val realCli = when (cli.length) {
                9 -> "000$cli"
                10 -> "00$cli"
                11 -> "0$cli"
                else -> cli
            }

            val baseItem = UpdateHomeNetworkBody().apply {
                this.cli = realCli
                tipoModem = Modems.tipoModem(
                    deviceInfo.modelName,
                    deviceInfo.manufacturer
                )
                // Each descriptive device field is cut to its first 64 characters.
                this.modelName =
                    (if (deviceInfo.modelName.length > 64) deviceInfo.modelName.substring(
                        0,
                        64
                    ) else deviceInfo.modelName)
                this.manufacturer =
                    (if (deviceInfo.manufacturer.length > 64) deviceInfo.manufacturer.substring(
                        0,
                        64
                    ) else deviceInfo.manufacturer)
                this.hardwareVersion =
                    (if (deviceInfo.hardwareVersion.length > 64) deviceInfo.hardwareVersion.substring(
                        0,
                        64
                    ) else deviceInfo.hardwareVersion)
                this.softwareVersion =
                    (if (deviceInfo.softwareVersion.length > 64) deviceInfo.softwareVersion.substring(
                        0,
                        64
                    ) else deviceInfo.softwareVersion)
                this.serialNumber =
                    (if (deviceInfo.serialNumber.length > 64) deviceInfo.serialNumber.substring(
                        0,
                        64
                    ) else deviceInfo.serialNumber)
                profiloTariffario = deviceInfo.profiloTariffario

                this.dataUltimoAggiornamento = dataUltimoAggiornamento
                // Hosts for which HomeNetworkHost.from returns null are dropped before batching.
                this.hosts = hosts.mapNotNull {
                    HomeNetworkHost.from(it)
                }
                fonteUltimoAggiornamento = "App Modem Android"
            }

            // baseItem only collects the shared values and the converted hosts; it is never added
            // to the queue itself.
            val hostsCopy = baseItem.hosts
            return LinkedList<UpdateHomeNetworkBody>().apply {
                var pos = 0
                // With 120 hosts the loop emits three bodies holding 50, 50 and 20 hosts. With no
                // hosts it never runs, and create returns an empty queue.
                while (pos < hostsCopy.size) {
                    val newItem = UpdateHomeNetworkBody().apply {
                        this.cli = baseItem.cli
                        this.tipoModem = baseItem.tipoModem
                        this.modelName = baseItem.modelName
                        this.manufacturer = baseItem.manufacturer
                        this.hardwareVersion = baseItem.hardwareVersion
                        this.softwareVersion = baseItem.softwareVersion
                        this.serialNumber = baseItem.serialNumber
                        this.dataUltimoAggiornamento = baseItem.dataUltimoAggiornamento
                        this.fonteUltimoAggiornamento = baseItem.fonteUltimoAggiornamento
                        this.profiloTariffario = baseItem.profiloTariffario
                        // Copying the subList into an ArrayList gives each body its own list
                        // instead of a view over hostsCopy.
                        this.hosts =
                            ArrayList(
                                hostsCopy.subList(
                                    pos,
                                    min(
                                        pos + MAX_HOSTS_PER_HNDB_UPDATE,
                                        hostsCopy.size
                                    )
                                )
                            )
                    }
                    // pos grows by the batch size, which is at least one while pos is below the
                    // size, so the loop ends.
                    pos += newItem.hosts.size
                    add(newItem)
                }
            }
        }
    }
}
