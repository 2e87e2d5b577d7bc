/*
 * Builds the JSON request body for opening an assistance ticket, with Gson keys given by the
 * SerializedName annotations. toTicketBody starts from a default instance and copies the contact
 * fields straight from the OpenTicketData. It then picks family, subfamily, event and diagnosis
 * codes from the ticket type, the line flags and the assistance status. Apart from the empty
 * string, those four code fields only ever take values from the companion constants.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import app.ticket.OpenTicketData
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings are the request keys, so renaming a property such as availability or
 * recapito leaves the payload unchanged. toTicketBody never sets codiceTipologia, so its default
 * is always sent.
 */
data class CreateTicketBody(

    @SerializedName("codiceTipologia")
    var codiceTipologia: String = "T0007",

    @SerializedName("codiceFamiglia")
    var codiceFamiglia: String = BFTT_FAMILY,

    @SerializedName("codiceSottofamiglia")
    var codiceSottofamiglia: String = BFTT_SUBFAMILY,

    @SerializedName("reperibilita")
    var availability: String = "",

    @SerializedName("note")
    var note: String = "",

    @SerializedName("emailContatto")
    var emailContatto: String = "",

    @SerializedName("smsContatto")
    var smsContatto: String = "",

    @SerializedName("codiceEvento")
    var codiceEvento: String = "",

    @SerializedName("codiceDiagnosi")
    var codiceDiagnosi: String = "",

    @SerializedName("recapito1")
    var recapito: String = "",

    @SerializedName("referente")
    var referente: String = "",

    @SerializedName("tipoNotifica")
    var tipoNotifica: String = "SMS"

) {

    /**
     * The FAULT_ADSL and FAULT_BFTT pairs alias the SOSPC family and subfamily values, so a fault
     * ticket and an SOS ticket on the same BFTT line carry identical family codes.
     */
    companion object {

        const val ADSL_FAMILY = "F0040"
        const val BFTT_FAMILY = "F0121"
        const val ADSL_SUBFAMILY = "S0232"
        const val BFTT_SUBFAMILY = "S0750"

        const val HOME_TICKET_COD_EVENT = "SOSDM"
        const val HOME_TICKET = "Richiesta intervento a domicilio"

        const val PHONE_TICKET_CED_EVENT = "SOSTL"
        const val PHONE_TICKET = "Richiesta intervento telefonico"

        const val FAULT_FWA_FAMILY = "F0127"
        const val FAULT_FWA_SUBFAMILY = "S2478"
        const val FAULT_RTG_FAMILY = "F0039"
        const val FAULT_RTG_SUBFAMILY = "S0205"
        const val FAULT_ADSL_FAMILY = ADSL_FAMILY
        const val FAULT_ADSL_SUBFAMILY = ADSL_SUBFAMILY
        const val FAULT_BFTT_FAMILY = BFTT_FAMILY
        const val FAULT_BFTT_SUBFAMILY = BFTT_SUBFAMILY

        const val FAULT_INTERNET_EVENT = "BBMC"
        const val FAULT_INTERNET = "Mancata connessione o navigazione"

        const val FAULT_FONIA_EVENT = "ILM0"
        const val FAULT_FONIA = "Linea isolata"

        const val FAULT_TV_EVENT = "COVC"
        const val FAULT_TV = "Problemi sui servizi TV e Multimedia"

        const val FAULT_TESTVELOX_EVENT = "PDNL0"
        const val FAULT_TESTVELOX = "Navigazione Lenta"

        const val FAULT_MAIL_EVENT = "MCP00"
        const val FAULT_MAIL = "Problemi posta elettronica"

        /**
         * Event and diagnosis are decided by parallel whens with matching branches, as are family
         * and subfamily. A change to one of a pair must be mirrored in the other, or a ticket can
         * pair an event code with another event's text.
         */
        fun toTicketBody(editData: OpenTicketData, isEdit: Boolean = false): CreateTicketBody {

            val isHomeSos = editData.isHomeSos

            return CreateTicketBody().apply {

                val line = editData.line
                val bbftt = line.isBbftt

                smsContatto = editData.phone
                emailContatto = editData.email
                // A null notifType becomes an empty string here, replacing the "SMS" default
                // rather than keeping it.
                tipoNotifica = editData.notifType.orEmpty()

                recapito = line.fullNumber
                referente = editData.name
                note = editData.note
                availability = editData.availability

                val type = editData.type

                // None of these whens over type.type has an else branch, so SOSPC, FAULT and
                // TESTVELOX cover every Type value. A new Type value stops compilation until each
                // when handles it.
                codiceFamiglia = when (type.type) {
                    // Any line not flagged BBFTT falls to the ADSL codes, without checking isAdsl.
                    CreateTicketFragment.Companion.TicketType.Type.SOSPC -> if (bbftt) BFTT_FAMILY else ADSL_FAMILY

                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> when {
                        line.isAdsl -> FAULT_ADSL_FAMILY
                        line.isBbftt -> FAULT_BFTT_FAMILY
                        line.isVoiceRtg -> FAULT_RTG_FAMILY
                        else -> ""
                    }
                }

                codiceSottofamiglia = when (type.type) {
                    CreateTicketFragment.Companion.TicketType.Type.SOSPC -> if (bbftt) BFTT_SUBFAMILY else ADSL_SUBFAMILY

                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> when {
                        line.isAdsl -> FAULT_ADSL_SUBFAMILY
                        line.isBbftt -> FAULT_BFTT_SUBFAMILY
                        line.isVoiceRtg -> FAULT_RTG_SUBFAMILY
                        else -> ""
                    }
                }

                // isHomeSos chooses between the home and phone pairs, both in this when and in the
                // diagnosis when below: true gives SOSDM, false gives SOSTL.
                codiceEvento = when (type.type) {

                    CreateTicketFragment.Companion.TicketType.Type.SOSPC -> {
                        if (isHomeSos) HOME_TICKET_COD_EVENT else PHONE_TICKET_CED_EVENT
                    }

                    CreateTicketFragment.Companion.TicketType.Type.FAULT -> {
                        // For FAULT the code follows the assistance status, not the line flags.
                        // For example, status VOIP gives ILM0, paired with the diagnosis text
                        // "Linea isolata" below. Statuses not listed send an empty event and an
                        // empty diagnosis.
                        when (type.status) {
                            LineAssistanceStatus.Type.ADSL -> FAULT_INTERNET_EVENT
                            LineAssistanceStatus.Type.RTG,
                            LineAssistanceStatus.Type.VOIP -> FAULT_FONIA_EVENT

                            LineAssistanceStatus.Type.SKY,
                            LineAssistanceStatus.Type.TIMVISION,
                            LineAssistanceStatus.Type.IPTV -> FAULT_TV_EVENT

                            LineAssistanceStatus.Type.MAIL -> FAULT_MAIL_EVENT

                            else -> ""
                        }
                    }

                    // TESTVELOX ignores the status, but its family still comes from the line flags
                    // above.
                    CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> {
                        FAULT_TESTVELOX_EVENT
                    }
                }

                // The diagnosis field carries descriptive text rather than a code, taken from the
                // constant that pairs with the event chosen above.
                codiceDiagnosi = when (type.type) {

                    CreateTicketFragment.Companion.TicketType.Type.SOSPC -> {
                        if (isHomeSos) HOME_TICKET else PHONE_TICKET
                    }

                    CreateTicketFragment.Companion.TicketType.Type.FAULT -> {
                        when (type.status) {
                            LineAssistanceStatus.Type.ADSL -> FAULT_INTERNET
                            LineAssistanceStatus.Type.RTG,
                            LineAssistanceStatus.Type.VOIP -> FAULT_FONIA

                            LineAssistanceStatus.Type.SKY,
                            LineAssistanceStatus.Type.TIMVISION,
                            LineAssistanceStatus.Type.IPTV -> FAULT_TV

                            LineAssistanceStatus.Type.MAIL -> FAULT_MAIL

                            else -> ""
                        }
                    }

                    CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> {
                        FAULT_TESTVELOX
                    }
                }
            }
        }
    }
}
