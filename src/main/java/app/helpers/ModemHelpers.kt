/*
 * Reads modem state: checks whether a CLI is the current line of a fully logged-in user, and picks
 * an Ethernet interface's bit rate from the last digit of the link name.
 */
package app.helpers

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo
import it.ixdevex.centoottantasette.utils.Result2

fun isCurrentLine(cli: String): Boolean {
    val user = ModemStateStore.userAlias.get()
    val lineState = ModemStateStore.lineState.get()
    return lineState.userLine != null && lineState.cli == cli && user.isLoggedIn && user.profile.type == User.Profile.Type.Full
}

fun AGHostInfo.getEthernetBitRate(interfaces: List<EthernetInfo>?): String {
    if (interfaces == null || interfaceLink.startsWith("Ethernet").not()) return ""
    // For example, "Ethernet3" reads interfaces[2], while a link name ending in a non-digit
    // returns an empty string.
    val idx = interfaceLink.takeLast(1).toIntOrNull() ?: return ""
    val result: Result2<String> = try {
        // A digit of 0, or one past the list size, throws here and ends as an empty string.
        Result2.Success(interfaces.let { it[idx - 1] }.currentBitRate)
    } catch (e: Exception) {
        Result2.Failure(e)
    }
    return result.getOrDefault("") ?: ""
}
