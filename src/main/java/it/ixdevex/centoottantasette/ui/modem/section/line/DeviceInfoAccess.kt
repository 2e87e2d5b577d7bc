package it.ixdevex.centoottantasette.ui.modem.section.line

import app.helpers.formatEpochSeconds
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import app.helpers.DataUtils

/**
 * The time of the data the line status shows: saved data is as old as the modem's last access,
 * a local or remote read is from now.
 */
fun DeviceInfo.accessTypeString(accessType: AccessType): String = when (accessType) {
    AccessType.Saved -> lastAccessed.formatEpochSeconds()
    AccessType.Local, AccessType.Remote -> DataUtils.currentTimeSeconds().formatEpochSeconds()
}
