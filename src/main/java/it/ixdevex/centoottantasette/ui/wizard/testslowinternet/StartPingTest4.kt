package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import logging.Logger

private fun startPingTest4(
    pingReport: String,
    finalString: StringBuilder
){
    // The log prints the whole accumulated text, so it repeats earlier reports.
    finalString.append(pingReport)
    Logger.e(finalString.toString())
}
