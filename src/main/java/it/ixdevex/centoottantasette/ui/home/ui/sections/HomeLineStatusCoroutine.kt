package it.ixdevex.centoottantasette.ui.home.ui.sections

import app.faults.MultipleFaultsChecker
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine

/**
 * Avvia la verifica della linea quando lo stato di assistenza è ancora vuoto
 */
internal suspend fun checkAssistanceIfEmpty(
    lineAssistanceStatus: LineAssistanceStatus,
    assistanceManager: MultipleFaultsChecker,
    line: ModemLine
) {
    // Only an EMPTY status starts the check; any other status returns without suspending, so
    // repeated calls do not check the line again.
    if (
        lineAssistanceStatus == LineAssistanceStatus.EMPTY
    ) {
        assistanceManager.checkMultipleFaults(line)
    }
}
