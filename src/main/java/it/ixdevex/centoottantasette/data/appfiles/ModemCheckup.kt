/*
 * Holds a modem line's access times, counted in seconds, and decides whether a checkup is due. It
 * compares the whole-day counts of previousAccess and actualAccess against checkupGg, or against
 * 25 when checkupGg is null.
 */
package it.ixdevex.centoottantasette.data.appfiles

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.ModemLine
import java.io.Serializable
import java.util.concurrent.TimeUnit

data class ModemCheckup(
    val cli: String,
    var previousAccess: Long,
    val actualAccess: Long,
    val checkupGg: Long?,
    val lastAccess: Long
): Serializable {

    companion object {
        val EMPTY = ModemCheckup("", 0L, 0L, 0L, 0L)
    }

    fun isCheckupTime(): Boolean {
        val userState = ModemStateStore.userState
        // If the shared line state has no user line, no checkup is due, whatever the dates.
        if((ModemStateStore.lineState.get() as ModemLine).userLine == null) return false;
        // days elapsed between the two accesses, checked against the checkup interval (25 days by default)
        if(TimeUnit.SECONDS.toDays(this.actualAccess) - TimeUnit.SECONDS.toDays(this.previousAccess) >= (this.checkupGg ?: 25L)) {
            return true
        }
        return false
    }
}
