package it.ixdevex.centoottantasette.model

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

data class ModemLine(
    val cli: String,
    val userLine: Line?,
    val modemType: Modem.Type,
    val isCheckupTime: Boolean,
    val lastAccessed: Long? = null,
    val isFavorite: Boolean = false,
    /** Whether the line's modem is an FWA outdoor unit, as its modem response tells. */
    val isOutdoor: Boolean = false,
    /** How the line's data was reached; Saved for a line read from its saved modem file. */
    val accessType: AccessType? = null,
    /** The line's session on the modem; logout clears it and keeps the rest of the line. */
    val ddSession: String? = null,
) {

    /**
     * Computed once at construction; copy() builds a new instance, so changing cli or userLine
     * recomputes it.
     */
    val cliForUi: String = makeUiCli()

    /** Whether this is a line without a cli, as the EMPTY placeholder is. */
    val isEmpty: Boolean get() = cli.isEmpty()

    /** The name of the line's stored modem file; null for a line without a cli. */
    val fileName: String?
        get() = if (cli.isEmpty()) null else it.ixdevex.centoottantasette.data.appfiles.ModemFiles.FileNames.modemFileName(cli)

    private fun makeUiCli(): String {
        if (userLine != null) {
            // trim drops the joining space when either part is empty.
            return "${userLine.codeNumber} ${userLine.phoneNumber}".trim()
        }

        // A CLI containing letters is not a phone number, so it gets a placeholder instead of
        // being masked.
        if (cli.isEmpty() || cli.any { it.isLetter() }) {
            return "Linea sconosciuta"
        }

        return obfuscateCli(cli)
    }

    companion object {

        fun from(userLine: Line, modemResponse: AGSaveResponse) = ModemLine(
            cli = userLine.fullNumber,
            userLine = userLine,
            modemType = Modem.typeFromInfo(modemResponse),
            isCheckupTime = ModemStateStore.checkupDue,
            lastAccessed = modemResponse.dev.lastAccessed,
            isFavorite = modemResponse.dev.isFavorite,
            isOutdoor = modemResponse.isFwaOutdoor
        )

        fun from(userLine: Line) = ModemLine(
            cli = userLine.fullNumber,
            userLine = userLine,
            modemType = Modem.Type.None,
            isCheckupTime = ModemStateStore.checkupDue,
            lastAccessed = null,
            isFavorite = false,
        )

        fun from(modemResponse: AGSaveResponse): ModemLine {
            return ModemLine(
                cli = modemResponse.dev.cli,
                userLine = null,
                modemType = Modem.typeFromInfo(modemResponse),
                isCheckupTime = ModemStateStore.checkupDue,
                lastAccessed = modemResponse.dev.lastAccessed,
                isFavorite = modemResponse.dev.isFavorite,
                isOutdoor = modemResponse.isFwaOutdoor
            )
        }

        fun from(cli: String, localType: Modem.Type) = ModemLine(
            cli = cli,
            userLine = null,
            modemType = localType,
            isCheckupTime = ModemStateStore.checkupDue,
            lastAccessed = null,
            isFavorite = false,
        )

        /**
         * Both present wins; otherwise the line alone, then the response alone, else EMPTY.
         */
        fun fromNullable(line: Line?, response: AGSaveResponse?): ModemLine {
            return when {
                line != null && response != null -> from(line, response)
                line != null -> from(line)
                response != null -> from(response)
                else -> EMPTY
            }
        }

        /**
         * isCheckupDue is read once, when the companion initializes, and stays fixed here.
         */
        val EMPTY = ModemLine(
            cli = "",
            userLine = null,
            modemType = Modem.Type.None,
            isCheckupTime = ModemStateStore.checkupDue,
            lastAccessed = null,
            isFavorite = false
        )

        fun obfuscateCli(cli: String): String {
            // Keeps the first four characters: "3912345678" becomes "3912 ••••"; anything shorter
            // than four is returned unchanged.
            return if (cli.length < 4) cli else "${cli.take(4)} ••••"
        }

    }
}
