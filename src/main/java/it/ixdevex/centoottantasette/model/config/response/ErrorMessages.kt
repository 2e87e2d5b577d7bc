/*
 * Holds message texts parsed by Simple XML from an errorMessage element, where each inline item
 * element becomes one map entry keyed by its name attribute, with the element text as the value.
 * Callers look up a text through the get operator with an ItemKey constant, for example
 * messages[ItemKey.err_loc], rather than passing raw strings.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "errorMessage", strict = false)
class ErrorMessages : Serializable {
    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    var items: Map<String, String> = HashMap()

    /**
     * The enum constant's declared name is the map key, so renaming a constant breaks its lookup.
     * A missing entry yields an empty string, never null.
     */
    operator fun get(key: ItemKey): String {
        return items[key.name].orEmpty()
    }

    /**
     * Constant names must match the name attributes in the XML exactly, including case and
     * underscores.
     */
    enum class ItemKey {
        generic_err1,
        generic_err_no_data,
        err_no_lines,
        err_applicativo,
        err_sessione_scaduta,
        err_forse_sess_scaduta,
        err_no_dati,
        err_userold_blocked,
        empty_tree,
        user_pwd_err,
        registrazione_err,
        aliceNonGold,
        verify_ticket_open,
        verify_ticket_moroso,
        verify_ticket_provisioning,
        verify_ticket_generic,
        err_manutenzione_title,
        err_manutenzione,
        err_user_pw,
        err_tel_errato,
        err_loc,
        err_max_sessions,
        err_max_logins,
        err_email_not_certified,
        function_disabled,
        function_not_supported,
        modem_nodata,
        modem_wifi_avvisocondivisione,
        modem_nowifi,
        modem_usb,
        to,
        subject,
        body,
        pwdExpired187,
        pwdBlocked,
        requestRefused,
        modemNotManageable,
        requestAccepted,
        modemOff,
        modemNotSupported,
        modifica_info,
        msg_privacy_linea,
        ticket_operation,
        no_line,
        err_cli_non_in_consistenza,
        user_profileBuSmall_blocked,
        user_profileBuMedium_blocked
    }
}
