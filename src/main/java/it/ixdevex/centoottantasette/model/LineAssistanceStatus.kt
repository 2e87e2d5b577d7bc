/*
 * Builds and displays the diagnostic state of each service on a customer line. toLineStatus turns
 * a list of name/value fault parameters into a map holding one TypeStatus per service, and marks a
 * service as faulty when one of its codes appears in the code lists of the Config held in
 * ModemStateStore. addLights then fills each entry's light, description and detail text from the
 * same kind of parameter list, changing the map entries in place, so it only has an effect on an
 * instance whose map already holds the entries. The icon and label methods read that map together
 * with the Line flags to choose drawable resources and strings, and needRefresh compares
 * lastUpdate against a ten-minute window.
 */
package it.ixdevex.centoottantasette.model

import android.annotation.SuppressLint
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.modem.getFullName
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.tracking.Const.AssistenzaTecnica.Any.Subsection1
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Oggetto che contiene gli stati di servizi (adsl/voip/rtg/iptv/skytv/timvision) legati a una linea.
 */
data class LineAssistanceStatus(
    val line: Line? = null,
    val modem: String = "",
    // adsl/voip/rtg/sky/timvision/iptv/mail
    var typeStatusMap: MutableMap<Type, TypeStatus> = mutableMapOf(),
    var lastUpdate: Long = System.currentTimeMillis(),
) {

    companion object {
        /**
         * Builds a new map on every call, with one default TypeStatus for each of the seven types
         * (light NONE, no fault), so no two statuses share an entry.
         */
        private fun statusEmpty(): MutableMap<Type, TypeStatus> {
            return mutableMapOf(
                Type.ADSL to TypeStatus(),
                Type.VOIP to TypeStatus(),
                Type.RTG to TypeStatus(),
                Type.SKY to TypeStatus(),
                Type.TIMVISION to TypeStatus(),
                Type.IPTV to TypeStatus(),
                Type.MAIL to TypeStatus(),
            )
        }

        /**
         * If TD_servizi is missing or empty, every service keeps hasFault false. Otherwise the
         * stored config must be a Config, or the cast throws. Example: TD_servizi "A,B" with
         * guastoInternetFly "B,C" makes ADSL faulty, because "B" is in both lists.
         */
        fun toLineStatus(line: Line, modem: Modem.Type, params: ArrayList<MultipleFaultsResponse.Param>): LineAssistanceStatus {
            val guastiValue = getValue(params, "TD_servizi")
            val guastiMsg = getValue(params, "TD_messaggio")

            val statuses = statusEmpty()
            if (guastiValue.isNotEmpty()) {
                val multipleFaults = (ModemStateStore.configState.get() as Config).guastiPlurimi
                // The split does not trim, so "A, B" yields " B", which matches no code. An empty
                // segment such as "A,,B" yields "", which matches only if a config list also has
                // an empty segment.
                val guasti = guastiValue.split(",")
                statuses[Type.ADSL]?.hasFault = guasti.any { multipleFaults.guastoInternetFly.split(",").contains(it) }
                statuses[Type.RTG]?.hasFault = guasti.any { multipleFaults.guastoFoniaRtgFly.split(",").contains(it) }
                statuses[Type.VOIP]?.hasFault = guasti.any { multipleFaults.guastoFoniaVoipFly.split(",").contains(it) }
                statuses[Type.SKY]?.hasFault = guasti.any { multipleFaults.guastoTVSKYFly.split(",").contains(it) }
                statuses[Type.TIMVISION]?.hasFault = guasti.any { multipleFaults.guastoTVTIMvisionFly.split(",").contains(it) }
                statuses[Type.IPTV]?.hasFault = guasti.any { multipleFaults.guastoTVIPTVFly.split(",").contains(it) }
                statuses[Type.MAIL]?.hasFault = guasti.any { multipleFaults.guastoMailFly.split(",").contains(it) }

                // map is used here only for its side effect. Every faulty service gets the same
                // TD_messaggio text, and services without a fault keep an empty message.
                listOf(Type.ADSL, Type.RTG, Type.VOIP, Type.SKY, Type.TIMVISION, Type.IPTV, Type.MAIL).map {
                    statuses[it]?.run {
                        if (hasFault) messageFault = guastiMsg
                    }
                }
            }
            // lastUpdate takes its default, the creation time, which needRefresh later measures
            // from.
            return LineAssistanceStatus(line = line, modem = getFullName(modem), typeStatusMap = statuses)
        }

        /**
         * Returns the value of the first parameter whose name matches, or "" when none does.
         * Callers use "" to mean "absent".
         */
        private fun getValue(paramList: ArrayList<MultipleFaultsResponse.Param>, lightName: String): String {
            return paramList.find { it.name == lightName }?.value ?: ""
        }

        /**
         * Falls back to "ND" instead of "". toLightStatus maps "ND" to NONE, the same result as
         * any unknown value.
         */
        private fun getLightValue(paramList: ArrayList<MultipleFaultsResponse.Param>, lightName: String): String {
            return paramList.find { it.name == lightName }?.value ?: "ND"
        }

        /**
         * Has line null and an empty map, so addLights changes nothing on it, every icon is the
         * not-available one and every label is "nessun servizio".
         */
        val EMPTY = LineAssistanceStatus()
    }

    /**
     * Computed once when the object is constructed; it is "" when line is null.
     */
    val cli = line?.fullNumber.orEmpty()

    /** The service rows' details as the diagnosis overview lists them (IP addresses, phone numbers). */
    var ipEntries: MutableList<IpEntry> = mutableListOf()
    var rtgEntry: RtgEntry = RtgEntry()
    var voipEntries: MutableList<VoipEntry> = mutableListOf()

    /**
     * Must run after the map has been filled (as toLineStatus does), because each assignment is
     * skipped for a missing key. VOIP and RTG read the same fonia keys, and SKY, TIMVISION and
     * IPTV read the same tv keys, so these services always get matching lights.
     */
    fun addLights(params: ArrayList<MultipleFaultsResponse.Param>) {
        typeStatusMap[Type.ADSL]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "internet_semaforo"))
        typeStatusMap[Type.ADSL]?.lightDesc = getLightValue(params, "internet_descrizione")

        typeStatusMap[Type.RTG]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "fonia_semaforo"))
        typeStatusMap[Type.RTG]?.lightDesc = getLightValue(params, "fonia_descrizione")

        typeStatusMap[Type.VOIP]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "fonia_semaforo"))
        typeStatusMap[Type.VOIP]?.lightDesc = getLightValue(params, "fonia_descrizione")

        typeStatusMap[Type.SKY]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "tv_semaforo"))
        typeStatusMap[Type.SKY]?.lightDesc = getLightValue(params, "tv_descrizione")

        typeStatusMap[Type.TIMVISION]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "tv_semaforo"))
        typeStatusMap[Type.TIMVISION]?.lightDesc = getLightValue(params, "tv_descrizione")

        typeStatusMap[Type.IPTV]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "tv_semaforo"))
        typeStatusMap[Type.IPTV]?.lightDesc = getLightValue(params, "tv_descrizione")

        typeStatusMap[Type.MAIL]?.lightStatus = LightStatus.toLightStatus(getLightValue(params, "mail_semaforo"))
        typeStatusMap[Type.MAIL]?.lightDesc = getLightValue(params, "mail_descrizione")

        val ip = getValue(params, "internet_ip")
        // The ADSL detail starts as "IP <address>" only when an address is present; otherwise it
        // keeps its earlier value.
        if (ip.isNotEmpty()) typeStatusMap[Type.ADSL]?.detail = "IP $ip"

        // The value is read as seconds since the epoch and multiplied by 1000 for Date.
        // Non-numeric, missing or non-positive values add no connection line.
        getValue(params, "internet_lastConnectionDATI").toLongOrNull()?.let {
            if (it > 0) {
                val dateText = runCatching {
                    // Formatted in the device's default time zone. Any formatting failure gives
                    // "", which skips the text below.
                    SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ROOT).format(Date(it * 1_000))
                }.getOrDefault("")

                if (dateText.isNotEmpty()) {
                    val statusActive = "Connesso dal"
                    val statusInactive = "Ultima connessione del"
                    // Depends on the ADSL light set above, so the light assignments must come
                    // first: a green light reads as currently connected, and any other light as
                    // last connection.
                    val string = if (typeStatusMap[Type.ADSL]?.lightStatus == LightStatus.VERDE) statusActive else statusInactive
                    // A newline is added only when detail already holds text (for example the IP),
                    // so a detail with no IP does not begin with a blank line.
                    if (typeStatusMap[Type.ADSL]?.detail.orEmpty().isNotEmpty()) {
                        typeStatusMap[Type.ADSL]?.apply {
                            detail += "\n"
                        }
                    }
                    // Example result: "IP <address>\nConnesso dal <dd/MM/yyyy HH:mm>".
                    typeStatusMap[Type.ADSL]?.apply {
                        detail += "$string $dateText"
                    }
                }
            }
        }

        // Both voice rows show the same number, and only when fonia_tel is present.
        val numberVoice = getValue(params, "fonia_tel")
        if (numberVoice.isNotEmpty()) {
            typeStatusMap[Type.VOIP]?.detail = numberVoice
            typeStatusMap[Type.RTG]?.detail = numberVoice
        }

        // Always overwritten, with "" when mail_mail is absent. getStatusIcon reads an empty MAIL
        // detail as "no mailbox".
        typeStatusMap[Type.MAIL]?.apply {
            detail = getValue(params, "mail_mail")
        }
    }

    /**
     * State for one service. hasParentFault, faultsFixDate and faultsMultipleId are not set in
     * this file but are read by hasFaults, getFaultsFixDate and getMultipleTicketId.
     */
    data class TypeStatus(
        var lightStatus: LightStatus = LightStatus.NONE,
        var lightDesc: String = "",
        var detail: String = "",
        var hasFault: Boolean = false,
        var hasParentFault: Boolean = false,
        var messageFault: String = "",
        var faultsFixDate: String = "",
        var faultsMultipleId: String = ""
    )

    data class VoipEntry(
        var number: String = "",
        var status: LightStatus = LightStatus.ND, //GRIGIO,VERDE,ROSSO,NONE
        var desc: String = "",
    )

    data class RtgEntry(
        var number: String = "",
        var desc: String = "",
    )

    data class IpEntry(
        var address: String = "",
        var desc: String = "",
    )

    /**
     * lightStatus: valorizzato con il valore ricevuto dal backend
     *  - ADSL (backend: internet_semaforo, internet_descrizione)
     *  - VOIP/RTG (backend: fonia_semaforo, fonia_descrizione)
     *  - SKY, TIMVISION e IPTV (backend: tv_semaforo, tv_descrizione)
     *  - MAIL (backend: mail_semaforo, mail_descrizione)
     */

    enum class LightStatus {
        /**
         * toLightStatus never returns GIALLO or ND. ND appears here only as the VoipEntry default.
         */
        ROSSO, VERDE, GIALLO, GRIGIO, ND, NONE;

        companion object {
            /**
             * Exact, case-sensitive match: "verde", "GIALLO" or "ND" all give NONE.
             */
            fun toLightStatus(value: String): LightStatus {
                return when (value) {
                    "ROSSO" -> ROSSO
                    "VERDE" -> VERDE
                    "GRIGIO" -> GRIGIO
                    else -> NONE
                }
            }
        }
    }

    enum class Type {
        ADSL, VOIP, RTG, SKY, TIMVISION, IPTV, MAIL;

        /**
         * Maps each service type one-to-one to its tracking subsection.
         */
        fun getTrackType(): Subsection1 {
            return when(this) {
                ADSL -> Subsection1.ADSL
                VOIP -> Subsection1.VOIP
                RTG -> Subsection1.RTG
                SKY -> Subsection1.SKY
                TIMVISION -> Subsection1.TIMVISION
                IPTV -> Subsection1.IPTV
                MAIL -> Subsection1.MAIL
            }
        }
    }

    /**
     * For each supported type the checks run in order: no line, then service not active with a
     * light present and no fault, then fault (alert), then the light's own icon. Example: a line
     * without internet and an ADSL light of VERDE gives not-available, and the same line with
     * hasFault gives alert. SKY and IPTV reach the final else and are always not-available.
     */
    fun getStatusIcon(type: Type): Int {
        return when (type) {
            Type.ADSL -> {
                when {
                    line == null -> R.drawable.ic_default_status_not_available
                    // A service that is not active is forced to not-available only when its light
                    // is not NONE and it has no fault. With NONE, statusLightIcon also gives
                    // not-available; with a fault, the next branch shows the alert.
                    !line.hasInternet() && !(typeStatusMap[Type.ADSL]?.lightStatus == LightStatus.NONE || DataUtils.orFalse(typeStatusMap[Type.ADSL]?.hasFault)) -> R.drawable.ic_default_status_not_available
                    DataUtils.orFalse(typeStatusMap[Type.ADSL]?.hasFault) -> R.drawable.ic_default_status_alert
                    else -> statusLightIcon(typeStatusMap[Type.ADSL]?.lightStatus)
                }
            }

            Type.RTG -> {
                when {
                    line == null -> R.drawable.ic_default_status_not_available
                    !line.hasPhone() && !(typeStatusMap[Type.RTG]?.lightStatus == LightStatus.NONE || DataUtils.orFalse(typeStatusMap[Type.RTG]?.hasFault)) -> R.drawable.ic_default_status_not_available
                    DataUtils.orFalse(typeStatusMap[Type.RTG]?.hasFault) -> R.drawable.ic_default_status_alert
                    else -> statusLightIcon(typeStatusMap[Type.RTG]?.lightStatus)
                }
            }

            Type.VOIP -> {
                when {
                    line == null -> R.drawable.ic_default_status_not_available
                    !line.hasPhone() && !(typeStatusMap[Type.VOIP]?.lightStatus == LightStatus.NONE || DataUtils.orFalse(typeStatusMap[Type.VOIP]?.hasFault)) -> R.drawable.ic_default_status_not_available
                    DataUtils.orFalse(typeStatusMap[Type.VOIP]?.hasFault) -> R.drawable.ic_default_status_alert
                    else -> statusLightIcon(typeStatusMap[Type.VOIP]?.lightStatus)
                }
            }

            Type.TIMVISION -> {
                when {
                    line == null -> R.drawable.ic_default_status_not_available
                    !line.hasTimvision && !(typeStatusMap[Type.TIMVISION]?.lightStatus == LightStatus.NONE || DataUtils.orFalse(typeStatusMap[Type.TIMVISION]?.hasFault)) -> R.drawable.ic_default_status_not_available
                    DataUtils.orFalse(typeStatusMap[Type.TIMVISION]?.hasFault) -> R.drawable.ic_default_status_alert
                    else -> statusLightIcon(typeStatusMap[Type.TIMVISION]?.lightStatus)
                }
            }

            Type.MAIL -> {
                when {
                    line == null -> R.drawable.ic_default_status_not_available
                    // For MAIL, an empty detail plays the role of the missing-service flag used
                    // for the other types.
                    typeStatusMap[Type.MAIL]?.detail.orEmpty().isEmpty() && !(typeStatusMap[Type.MAIL]?.lightStatus == LightStatus.NONE || DataUtils.orFalse(typeStatusMap[Type.MAIL]?.hasFault)) -> R.drawable.ic_default_status_not_available
                    DataUtils.orFalse(typeStatusMap[Type.MAIL]?.hasFault) -> R.drawable.ic_default_status_alert
                    else -> statusLightIcon(typeStatusMap[Type.MAIL]?.lightStatus)
                }
            }

            else -> R.drawable.ic_default_status_not_available
        }
    }

    /**
     * Every branch that yields null or "" ends as "nessun servizio", except MAIL (see below).
     * Example: FTTH with downSpeed 1000 gives "FTTH 1G", and downSpeed 0 gives "FTTH " trimmed to
     * "FTTH".
     */
    fun getStatusLabel(type: Type): String {
        return when (type) {
            Type.ADSL -> {
                line?.let { line ->
                    when {
                        line.isFtth -> {
                            "FTTH ${getValSpeed(line.downSpeed)}"
                        }

                        line.isFttc -> {
                            "FTTC ${getValSpeed(line.downSpeed)}"
                        }

                        line.isAdsl -> {
                            "ADSL ${getValSpeed(line.downSpeed)}"
                        }

                        line.isFwa -> {
                            "FWA ${getValSpeed(line.downSpeed)}"
                        }

                        else -> null
                    }
                }.orEmpty().trim()
            }

            // RTG and VOIP share one label, chosen only by hasVoip.
            Type.RTG, Type.VOIP -> {
                (line?.let { line ->
                    if (line.hasVoip) {
                        "VoIP"
                    } else {
                        "Tradizionale"
                    }
                })
            }

            // hasTimvision is checked first, so a line with both services is labelled "TIMVISION".
            // A line with only Sky gives "Sky".
            Type.TIMVISION -> {
                line?.let { line ->
                    when {
                        line.hasTimvision -> {
                            "TIMVISION"
                        }

                        line.hasSky -> {
                            "Sky"
                        }

                        else -> null
                    }
                }
            }

            Type.MAIL -> {
                // This return leaves the whole function, skipping the fallback, so a line with
                // mail gets "" instead of "nessun servizio".
                if (line != null) return "" else null
            }

            else -> null
        }.orEmpty().ifEmpty { "nessun servizio" }
    }

    /**
     * Values in the list and any other value become "<n>M". Only 1000, 2500 and 10000 become
     * gigabit text (for example 2500 gives "2,5G"), and 0 gives "", which the caller's trim
     * removes.
     */
    private fun getValSpeed(downSpeed: Int): String {
        return if (listOf(7, 20, 30, 50, 100, 200, 300).contains(downSpeed)) {
            "${downSpeed}M"
        } else {
            when (downSpeed) {
                1000 -> "1G"
                2500 -> "2,5G"
                10000 -> "10G"
                0 -> ""
                else -> {
                    "${downSpeed}M"
                }
            }
        }
    }

    /**
     * Applies the same rule as the TIMVISION label, but returns "" instead of the service name.
     */
    fun getStatusLabelForTimVision(): String {
        return if (line != null && line.hasTimvision) "" else "nessun servizio"
    }

    /**
     * GIALLO shares the alert icon used for faults. NONE, GRIGIO, ND and null all give
     * not-available.
     */
    private fun statusLightIcon(status: LightStatus?): Int {
        return when (status) {
            LightStatus.VERDE -> R.drawable.ic_default_status_verified
            LightStatus.GIALLO -> R.drawable.ic_default_status_alert
            LightStatus.ROSSO -> R.drawable.ic_default_status_error
            else -> R.drawable.ic_default_status_not_available
        }
    }

    /**
     * Restituisce la data di soluzione guasto corrente per il tipo passato
     */
    @SuppressLint("SimpleDateFormat")
    fun getFaultsFixDate(type: Type): String {
        // An empty or unparsable faultsFixDate makes parse throw, which is caught and gives "". A
        // valid yyyy-MM-dd value is rewritten as dd/MM/yyyy.
        return try {
            val srcFormat = SimpleDateFormat("yyyy-MM-dd")
            val destFormat = SimpleDateFormat("dd/MM/yyyy")
            val srcDate = typeStatusMap[type]?.faultsFixDate.orEmpty()
            destFormat.format(DataUtils.orNow(srcFormat.parse(srcDate)))
        } catch (ignore: Exception) {
            ""
        }
    }

    /**
     * Restituisce l'id multiplo di guasto per il tipo passato
     */
    fun getMultipleTicketId(type: Type): String {
        return typeStatusMap[type]?.faultsMultipleId.orEmpty()
    }

    fun hasFaults(type: Type): Boolean {
        // True when either the service's own fault or its parent fault is set. A type missing from
        // the map counts as false.
        return DataUtils.orFalse(typeStatusMap[type]?.hasFault) || DataUtils.orFalse(typeStatusMap[type]?.hasParentFault)
    }

    fun hasParentFaults(type: Type): Boolean {
        return DataUtils.orFalse(typeStatusMap[type]?.hasParentFault)
    }

    /**
     * Example: 10 * 1_000 * 60 = 600000 ms. The check is strict, so exactly ten minutes after
     * lastUpdate it still returns false.
     */
    fun needRefresh(): Boolean {
        val now = System.currentTimeMillis()
        val diffMinute = 10
        return now - lastUpdate > diffMinute * 1_000 * 60
    }

}
