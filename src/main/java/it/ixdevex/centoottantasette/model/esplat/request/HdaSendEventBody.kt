/*
 * Builds the body of an HDA send-event request as a Simple XML element tree. The root holds the
 * line identifier, session id, node, a customer profile, a flat list of name/value parameters, a
 * request id and an origin tag. Every parameter value is a string: HdaParam.from turns any
 * non-null value into its toString form, so booleans become "true"/"false" and ints become decimal
 * digits. The companion builders each assemble one ready-made parameter list from Line, Ticket,
 * User or screen parameter objects, and userProfile supplies the profile, so a caller combines
 * their results into the constructor.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.esplat.response.GetLineList
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.esplat.response.Ticket
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragment.Tr143Params
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment.EndDiagnoseParams
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false, reading skips unknown elements. The params list is inline, so each HdaParam
 * is written as its own sibling element with no wrapper, and required = false lets it be absent on
 * read. The tid default is the current epoch milliseconds as text, evaluated on each construction,
 * so two bodies built in the same millisecond get the same tid unless one is passed in.
 * provenienza defaults to "Android".
 */
@Root(name = "hda:args0", strict = false)
data class HdaSendEventBody(
    @field:Element(name = "xsd1:ettmCli")
    val line: String,

    @field:Element(name = "xsd1:jsessionId")
    val jsessionId: String,

    @field:Element(name = "xsd1:node")
    val node: String,

    @field:Element(name = "xsd1:profile")
    val profile: HdaProfile,

    @field:ElementList(name = "xsd1:hdaParams", required = false, inline = true)
    val params: List<HdaParam>,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android"
) {

    /**
     * A single name/value pair, written as two child elements. Builders identify a value only by
     * its name string, and the order in a list is the order of emission.
     */
    @Root(name = "xsd1:hdaParams", strict = false)
    data class HdaParam(
        @field:Element(name = "xsd1:paramName")
        val name: String,
        @field:Element(name = "xsd1:paramValue")
        val value: String
    ) {
        companion object {
            /**
             * T : Any rules out nullable arguments at compile time, and the value is stored as
             * value.toString(). For example, from("BBADSL", true) gives value "true", and
             * from("BBUpSpeed", 20000) gives "20000".
             */
            fun <T : Any> from(name: String, value: T) =
                HdaParam(name, value.toString())
        }
    }

    /**
     * customerType defaults to "C" and ip to an empty string. userProfile sets only the first five
     * fields, so it relies on these defaults.
     */
    data class HdaProfile(
        @field:Element(name = "xsd2:codiceFiscale")
        val fiscalCode: String,
        @field:Element(name = "xsd2:nome")
        val nome: String,
        @field:Element(name = "xsd2:cognome")
        val cognome: String,
        @field:Element(name = "xsd2:email")
        val email: String,
        @field:Element(name = "xsd2:username")
        val username: String,
        @field:Element(name = "xsd2:customerType")
        val customerType: String = "C",
        @field:Element(name = "xsd2:ip")
        val ip: String = ""
    )

    companion object {
        /**
         * Fixes IPHalbero to "TABASSISTENZA" and sends line.fullNumber under three separate keys.
         * BBVOIP2 and BBvoipCLI2 are always false. BBTIMVISION comes from hasInternet(), not from
         * a TV flag. ETTMTipoFonia is line.type mapped through GetLineList.getType. The prefix and
         * local number close the list as two separate entries, making 16 entries in all.
         */
        fun lightParams(line: Line): List<HdaParam> =
            listOf(
                HdaParam.from("IPHalbero", "TABASSISTENZA"),
                HdaParam.from("APSTelefonico", line.fullNumber),
                HdaParam.from("NEXTTelefonico", line.fullNumber),
                HdaParam.from("NGASPTelefonico", line.fullNumber),
                HdaParam.from("BBADSL", line.isAdsl),
                HdaParam.from("BBFTTC", line.isFttc),
                HdaParam.from("BBFTTH", line.isFtth),
                HdaParam.from("BBVOIP", line.hasVoip),
                HdaParam.from("BBVOIP2", false),
                HdaParam.from("BBvoipCLI2", false),
                HdaParam.from("BBSKY", line.hasSky),
                HdaParam.from("BBTIMVISION", line.hasInternet()),
                HdaParam.from("BBIPTV", line.hasIptv),
                HdaParam.from("ETTMTipoFonia", GetLineList.getType(line.type)),
                HdaParam.from("prefisso", line.codeNumber),
                HdaParam.from("num_telefono", line.phoneNumber)
            )

        /**
         * Pairs the line's prefix and number with eight Ticket fields, giving 10 entries. Each
         * ticket value is stringified through toString whatever its type.
         */
        fun optTicketParams(line: Line, ticket: Ticket): List<HdaParam> = listOf(
            HdaParam.from("prefisso", line.codeNumber),
            HdaParam.from("num_telefono", line.phoneNumber),
            HdaParam.from("ETTMTicketId", ticket.ticketId),
            HdaParam.from("ETTMCodiceStatoTT", ticket.codState),
            HdaParam.from("ETTMCodiceLavorazione", ticket.codProcessing),
            HdaParam.from("ETTMFlagSollecito", ticket.flagReminder),
            HdaParam.from("ETTMDataCreazione", ticket.dateCreate),
            HdaParam.from("ETTMDataRisoluzione", ticket.dateSolution),
            HdaParam.from("ETTMDataUltimoSollecito", ticket.dateReminder),
            HdaParam.from("ETTMcodiceRiscontro", ticket.codFeedback)
        )

        /**
         * Has the same first three keys as optTicketParams. The fourth entry's key is chosen by
         * the caller, so one builder serves whichever note field the confirmation needs.
         */
        fun confirmTicketParams(line: Line, ticket: Ticket, noteParamName: String, noteParamValue: String): List<HdaParam> = listOf(
            HdaParam.from("prefisso", line.codeNumber),
            HdaParam.from("num_telefono", line.phoneNumber),
            HdaParam.from("ETTMTicketId", ticket.ticketId),
            HdaParam.from(noteParamName, noteParamValue)
        )

        /**
         * The six classification codes are copied from the parameter list collected during
         * diagnosis. Each lookup takes the first entry with the matching name, so a duplicated
         * name yields its earliest value, and a missing name yields an empty value rather than
         * dropping the key. The result therefore always has 12 entries.
         */
        fun openDiagnoseTicketParams(
            params: EndDiagnoseParams,
            ticketTel: String,
            ticketEmail: String,
            ticketNote: String,
            availability: String
        ): List<HdaParam> = listOf(
            HdaParam.from("prefisso", params.line.codeNumber),
            HdaParam.from("num_telefono", params.line.phoneNumber),
            HdaParam.from("ETTMCodiceTipologia", params.params.firstOrNull { it.name == "ETTMCodiceTipologia" }?.value ?: ""),
            HdaParam.from("ETTMCodiceFamiglia", params.params.firstOrNull { it.name == "ETTMCodiceFamiglia" }?.value ?: ""),
            HdaParam.from("ETTMCodiceSottoFamiglia", params.params.firstOrNull { it.name == "ETTMCodiceSottoFamiglia" }?.value ?: ""),
            HdaParam.from("ETTMCodiceEvento", params.params.firstOrNull { it.name == "ETTMCodiceEvento" }?.value ?: ""),
            HdaParam.from("ETTMCodiceDiagnosi", params.params.firstOrNull { it.name == "ETTMCodiceDiagnosi" }?.value ?: ""),
            HdaParam.from("ETTMRecapitoContatto", params.params.firstOrNull { it.name == "ETTMRecapitoContatto" }?.value ?: ""),
            HdaParam.from("ETTMSmsContatto", ticketTel),
            HdaParam.from("ETTMEmailContatto", ticketEmail),
            HdaParam.from("ETTMNoteCreazione", ticketNote),
            HdaParam.from("reperibilita", availability)
        )

        /**
         * The + operator concatenates, so the 12 entries of openDiagnoseTicketParams keep their
         * order. ETTMNotifica fixed to "Sms/Email" and ETTMIDMasterTK from multipleTkId are
         * appended, for 14 entries.
         */
        fun openDiagnoseMultipleTicketParams(
            params: EndDiagnoseParams,
            ticketTel: String,
            ticketEmail: String,
            ticketNote: String,
            availability: String
        ): List<HdaParam> = openDiagnoseTicketParams(params, ticketTel, ticketEmail, ticketNote, availability) +
                listOf(
                    HdaParam.from("ETTMNotifica", "Sms/Email"),
                    HdaParam.from("ETTMIDMasterTK", params.multipleTkId)
                )

        /**
         * Uses fixed codes instead of looking them up. Family and subfamily depend on
         * line.isBbftt: true gives F0121/S0750, false gives F0040/S0232. The event code and
         * diagnosis text depend on isHomeSos. ticketTel is sent twice, as ETTMRecapitoContatto and
         * as ETTMSmsContatto.
         */
        fun openSosPcTicketParams(
            sosPcParams: AssistenzaSosPcFragment.SosPcParams,
            ticketTel: String,
            ticketEmail: String,
            ticketNote: String,
            availability: String
        ): List<HdaParam> = listOf(
            HdaParam.from("prefisso", sosPcParams.line.codeNumber),
            HdaParam.from("num_telefono", sosPcParams.line.phoneNumber),
            HdaParam.from("ETTMCodiceTipologia", "T0007"),
            HdaParam.from("ETTMCodiceFamiglia", if (sosPcParams.line.isBbftt) "F0121" else "F0040"),
            HdaParam.from("ETTMCodiceSottoFamiglia", if (sosPcParams.line.isBbftt) "S0750" else "S0232"),
            HdaParam.from("ETTMCodiceEvento", if (sosPcParams.isHomeSos) "SOSDM" else "SOSTL"),
            HdaParam.from("ETTMCodiceDiagnosi", if (sosPcParams.isHomeSos) "Richiesta intervento a domicilio" else "Richiesta intervento telefonico"),
            HdaParam.from("ETTMRecapitoContatto", ticketTel),
            HdaParam.from("ETTMSmsContatto", ticketTel),
            HdaParam.from("ETTMEmailContatto", ticketEmail),
            HdaParam.from("ETTMNoteCreazione", ticketNote),
            HdaParam.from("reperibilita", availability)
        )

        /**
         * Returns a MutableList so the caller can append further entries after these three.
         */
        fun loadDiagnoseRtgParams(line: Line): MutableList<HdaParam> = mutableListOf(
            HdaParam.from("GMPTelefonico", line.fullNumber),
            HdaParam.from("prefisso", line.codeNumber),
            HdaParam.from("num_telefono", line.phoneNumber)
        )

        /**
         * Mirrors lightParams but takes the tree name from the caller and adds speeds and the
         * modem. It omits BBVOIP2, BBvoipCLI2 and BBIPTV. downSpeed precedes upSpeed in the
         * signature while BBUpSpeed is emitted first, so positional callers must follow the
         * signature order.
         */
        fun loadDiagnoseParams(iphTree: String, downSpeed: Int, upSpeed: Int, modem: String, line: Line): MutableList<HdaParam> = mutableListOf(
            HdaParam.from("IPHalbero", iphTree),
            HdaParam.from("APSTelefonico", line.fullNumber),
            HdaParam.from("NEXTTelefonico", line.fullNumber),
            HdaParam.from("NGASPTelefonico", line.fullNumber),
            HdaParam.from("BBADSL", line.isAdsl),
            HdaParam.from("BBFTTC", line.isFttc),
            HdaParam.from("BBFTTH", line.isFtth),
            HdaParam.from("BBVOIP", line.hasVoip),
            HdaParam.from("BBSKY", line.hasSky),
            HdaParam.from("BBTIMVISION", line.hasInternet()),
            HdaParam.from("BBUpSpeed", upSpeed),
            HdaParam.from("BBDownSpeed", downSpeed),
            HdaParam.from("ETTMTipoFonia", GetLineList.getType(line.type)),
            HdaParam.from("modem", modem),
            HdaParam.from("prefisso", line.codeNumber),
            HdaParam.from("num_telefono", line.phoneNumber)
        )

        /**
         * Emits four values from tr143Params as strings. The inferred return type is
         * List<HdaParam>.
         */
        fun loadInterviewParamsModemPlus(tr143Params: Tr143Params) = listOf(
            HdaParam.from("LineDownCurr", tr143Params.download),
            HdaParam.from("LineUpCurr", tr143Params.upload),
            HdaParam.from("Tr143DownSpeed", tr143Params.downSpeedTr143),
            HdaParam.from("Tr143UpSpeed", tr143Params.upSpeedTr143)
        )

        /**
         * Carries no phone number keys, unlike loadDiagnoseParams. It adds BBIP from ip and
         * ETTMPlurimo from isPlurimo, giving 14 entries. The same downSpeed-then-upSpeed argument
         * order applies.
         */
        fun loadInterviewParams(
            iphTree: String,
            ip: String,
            downSpeed: Int,
            upSpeed: Int,
            isPlurimo: Boolean,
            modem: String,
            line: Line
        ) = listOf(
            HdaParam.from("IPHalbero", iphTree),
            HdaParam.from("BBIP", ip),
            HdaParam.from("BBADSL", line.isAdsl),
            HdaParam.from("BBFTTC", line.isFttc),
            HdaParam.from("BBFTTH", line.isFtth),
            HdaParam.from("BBVOIP", line.hasVoip),
            HdaParam.from("BBSKY", line.hasSky),
            HdaParam.from("BBTIMVISION", line.hasInternet()),
            HdaParam.from("BBIPTV", line.hasIptv),
            HdaParam.from("BBUpSpeed", upSpeed),
            HdaParam.from("BBDownSpeed", downSpeed),
            HdaParam.from("ETTMTipoFonia", GetLineList.getType(line.type)),
            HdaParam.from("ETTMPlurimo", isPlurimo),
            HdaParam.from("modem", modem)
        )

        /**
         * Builds a mutable list but exposes it as a read-only List holding the single ETTMPlurimo
         * entry.
         */
        fun loadInterviewRtgParams(isPlurimo: Boolean): List<HdaParam> = mutableListOf(
            HdaParam.from("ETTMPlurimo", isPlurimo)
        )

        /**
         * Maps User fields onto HdaProfile one by one. customerType and ip keep their defaults.
         */
        fun userProfile(user: User) = HdaProfile(
            fiscalCode = user.fiscalCode,
            nome = user.name,
            cognome = user.surname,
            email = user.email,
            username = user.userName
        )

        /**
         * Nested inside the companion object, so it is referenced as HdaSendEventBody.Actions.
         */
        enum class Actions {
            IPHONE_ESEGUI_TEST_BB,
            IPHONE_LOAD_INTERVISTA,
            IPHONE_VERIFY_TICKET,
            IPHONE_CREATE_TICKET,
            IPHONE_ESEGUI_FWUPDATE
        }
    }
}
