/*
 * Holds the multiple-fault settings parsed from a `guastiPlurimi` XML element with the Simple XML
 * framework. Two flags, the per-service fault codes, the `Fly` strings and a map of messages are
 * read straight from the XML. Each comma-separated code field stays private, and a getter turns it
 * into a map of upper-case codes on each call. Mail and TV codes live in nested entries, one per
 * repeated element, each tagged by its `elementType` attribute. Any element that is missing leaves
 * its field at the default.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

/**
 * With `strict = false`, child elements that no field maps are ignored rather than failing the
 * parse.
 */
@Root(name = "guastiPlurimi", strict = false)
class MultipleFaults : Serializable {

    @field:Element(name = "gestionePlurimiTicketDiagnosi", required = false)
    var EnableManageTicket: Boolean = false

    @field:Element(name = "gestionePlurimiChiamataAvvisi", required = false)
    var EnableMultipleFaults: Boolean = false

    /**
     * Inline: each `guastoMail` element that sits directly under `guastiPlurimi` becomes one
     * entry. The list stays null when there are none, so callers must null-check it.
     */
    @field:ElementList(entry = "guastoMail", inline = true, required = false)
    var MailFaults: List<FaultsMail>? = null

    /**
     * Same inline rule for repeated `guastoTV` elements; this list is also null when there are
     * none.
     */
    @field:ElementList(entry = "guastoTV", inline = true, required = false)
    var TVFaults: List<FaultsTV>? = null

    /**
     * Kept private so it is only read as a parsed map; the empty default yields an empty map.
     */
    @field:Element(name = "guastoInternet", required = false)
    private var InternetFaultsType: String = ""

    @field:Element(name = "guastoFonia", required = false)
    private var PhoneFaultsType: String = ""

    /**
     * Each `<item name="k">v</item>` child becomes the entry k→v; the map is empty when there are
     * none.
     */
    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    var Msg: Map<String, String> = HashMap()

    /** Msg and EnableMultipleFaults under the names the screens read (their JVM getters are taken). */
    @get:JvmName("msgMap")
    val msg: Map<String, String> get() = Msg

    @get:JvmName("multipleFaultsEnabled")
    val enableMultipleFaults: Boolean get() = EnableMultipleFaults

    // Comma-separated fault codes, as upper-case keys with empty values
    fun GetInternetFaultsType(): Map<String, String> {
        // Trailing empty pieces are dropped, but pieces are not trimmed and empty middle pieces
        // are kept. For example, "ab,cd," gives {AB, CD}, "a,,b" gives {A, "", B}, "a, b" gives
        // {A, " B"}, and "" gives an empty map. Repeated codes collapse into one key.
        return InternetFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
    }

    /**
     * Same parsing as the Internet codes, applied to `guastoFonia`.
     */
    fun GetPhoneFaultsType(): Map<String, String> {
        return PhoneFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
    }

    /**
     * This and the other `Fly` fields are handed out as raw strings, with no splitting or
     * upper-casing.
     */
    @field:Element(name = "guastoInternetFly", required = false)
    var guastoInternetFly: String = ""

    @field:Element(name = "guastoFoniaRtgFly", required = false)
    var guastoFoniaRtgFly: String = ""

    @field:Element(name = "guastoFoniaVoipFly", required = false)
    var guastoFoniaVoipFly: String = ""

    @field:Element(name = "guastoTVSKYFly", required = false)
    var guastoTVSKYFly: String = ""

    @field:Element(name = "guastoTVIPTVFly", required = false)
    var guastoTVIPTVFly: String = ""

    @field:Element(name = "guastoTVTIMvisionFly", required = false)
    var guastoTVTIMvisionFly: String = ""

    @field:Element(name = "guastoMailFly", required = false)
    var guastoMailFly: String = ""

    @Root(name = "guastoMail", strict = false)
    class FaultsMail : Serializable {

        /**
         * Read from this entry's `elementType` attribute; empty when the attribute is absent.
         */
        @field:Attribute(name = "elementType", required = false)
        var Type: String = ""

        @field:Element(name = "guastoMailRES", required = false)
        private var resFaultsType: String = ""

        @field:Element(name = "guastoMailBUS", required = false)
        private var busFaultsType: String = ""

        /**
         * Same split, drop and upper-case steps as the top-level code getters, applied to
         * `guastoMailBUS`.
         */
        fun getBusFaultsType(): Map<String, String> {
            return busFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
        }


        fun getResFaultsType(): Map<String, String> {
            return resFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
        }
    }

    @Root(name = "guastoTV", strict = false)
    class FaultsTV : Serializable {

        @field:Attribute(name = "elementType", required = false)
        var Type: String = ""

        @field:Element(name = "guastoSKY", required = false)
        private var skyFaultsType: String = ""

        @field:Element(name = "guastoIPTV", required = false)
        private var iptvFaultsType: String = ""

        @field:Element(name = "guastoTIMvision", required = false)
        private var timVisionFaultsType: String = ""

        /**
         * Each TV getter parses its own element the same way; an absent element gives an empty
         * map.
         */
        fun GetIPTVFaultsType(): Map<String, String> {
            return iptvFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
        }

        fun GetSkyFaultsType(): Map<String, String> {
            return skyFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }.map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
        }

        fun GetTIMVisionFaultsType(): Map<String, String> {
            return timVisionFaultsType.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .map { it.uppercase() }.associateTo(HashMap<String, String>()) { Pair(it, "") }
        }


    }


    enum class MULTIPLEFAULTS_MSG_TYPE {
        plurimiNoGuasti,
        plurimiGuastoInternet,
        plurimiGuastoTV,
        plurimiGuastoFonia,
        plurimiGuastoMail,
        plurimiGuastiMisti,
        plurimiDataRisoluzione,
        plurimiSottoscriviGuasto
    }


}
