package it.ixdevex.centoottantasette.ui.modem.section

import app.dispatch2.ModemStateStore
import app.helpers.formatEpochSeconds
import io.reactivex.Observable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader

/** The header of a modem section for this line: its number and when its modem was last read. */
val ModemLine.accessStatus: LineStatusHeader
    get() = LineStatusHeader(
        lineNumber = cliForUi,
        drawableRes = R.drawable.ic_accesso_diretto,
        lastRefresh = lastAccessed?.formatEpochSeconds().orEmpty()
    )

/** The section header of the selected line, now and on each change of the selection. */
fun ModemStateStore.changes(): Observable<LineStatusHeader> = lineState.observe().map { it.accessStatus }
