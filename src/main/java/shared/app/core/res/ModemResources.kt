package shared.app.core.res

import app.modem.getDisplayName
import app.modem.getModemIcon
import app.modem.typeFromFirmware
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/** A modem's name and picture as the info screen shows them. */
object ModemResources {
    fun modemName(type: Modem.Type): String = getDisplayName(type)

    /** The picture of the modem whose firmware the response reports. */
    fun modemImage(response: AGSaveResponse): Int = getModemIcon(typeFromFirmware(response.softwareVersion))
}
