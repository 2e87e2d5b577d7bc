// Stand-in of the operator platform's Wi-Fi backup and restore of a line's modem (the MODEM resource's
// BackupData and RestoreData variables of setConfiguration; getConfiguration's BackupRestoreWifi lists
// the backups). A backup records the line's four networks as the platform holds them (WIFI-1 2.4 GHz,
// WIFI-2 5 GHz, WIFI-3 and WIFI-4 the guests: SSID, EncryptionMode, EncryptionKey); a restore writes
// the named backup's networks back.
package backend

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

object WifiBackups {
    private val networks = listOf("WIFI-1", "WIFI-2", "WIFI-3", "WIFI-4")

    /** The config's backup section: backups on, three listed at most. */
    const val CONFIG = "<gestioneBackupRestoreWifi>true</gestioneBackupRestoreWifi><configBackupRestoreWifi><maxBackup>3</maxBackup></configBackupRestoreWifi>"

    /** A backup record ("||"-separated): time, -, modem, -, id, then SSID (URL-encoded), security and key of each network. */
    fun backUp(settings: Map<String, Map<String, String>>, id: String): String = (listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(Date()), "", "modem", "", id) + networks.flatMap { n ->
        val w = settings[n].orEmpty()
        listOf(URLEncoder.encode(w["SSID"].orEmpty(), "UTF-8"), w["EncryptionMode"].orEmpty(), w["EncryptionKey"].orEmpty())
    }).joinToString("||")

    /** Writes back the networks of the backup that [restoreId] ("WIFI-" and its id) names; false when none has that id. */
    fun restore(settings: MutableMap<String, MutableMap<String, String>>, backups: List<String>, restoreId: String): Boolean {
        val fields = backups.map { it.split("||") }.firstOrNull { "WIFI-" + it[4] == restoreId } ?: return false
        networks.forEachIndexed { i, n ->
            val w = settings.getOrPut(n) { LinkedHashMap() }
            w["SSID"] = java.net.URLDecoder.decode(fields[5 + 3 * i], "UTF-8")
            w["EncryptionMode"] = fields[6 + 3 * i]
            w["EncryptionKey"] = fields[7 + 3 * i]
        }
        return true
    }
}
