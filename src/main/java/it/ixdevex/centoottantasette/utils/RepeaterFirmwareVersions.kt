package it.ixdevex.centoottantasette.utils

import it.ixdevex.centoottantasette.data.session.Session

/** The latest repeater firmware that the app's configuration names (modem.modemFwList). */
object RepeaterFirmwareVersions {

    /**
     * The latest version listed for the firmware line that [softwareVersion] belongs to (the
     * entry whose prefix it starts with); "" when the configuration lists none for it.
     */
    fun latestFor(softwareVersion: String): String =
        Session.configStore.get().modem.modemFwList.firmwareMap.entries
            .firstOrNull { softwareVersion.startsWith(it.key) }?.value ?: ""
}
