package it.ixdevex.centoottantasette.ui.home.section

import it.ixdevex.centoottantasette.model.Line

/** The line's texts on the home line status card. */
object LineTextFormatter {
    /** The line's kind, e.g. "Linea FTTH". */
    fun name(line: Line): String = "Linea ${line.type}"

    /** The line's number: prefix and number, e.g. "06 1234567". */
    fun number(line: Line): String = "${line.codeNumber} ${line.phoneNumber}".trim()
}
