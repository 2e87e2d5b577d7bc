package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import logging.Logger

private fun startPingTest3(
    service: Pair<String, String>
){
    // Logs only the service name, not the host being pinged.
    Logger.e("Start Ping Test for ${service.first}")
}
