/*
 * Defines ODU reboot events: the request plus its OK and KO outcomes, all under the Modem, ODU and
 * Reboot labels.
 */
package app.tracking

object OduRebootTracking {
    val oduReboot = TrackInfo("187:Modem:ODU Reboot", "Modem", "ODU", "Reboot")
    val oduRebootOk = TrackInfo("187:Modem:ODU Reboot OK", "Modem", "ODU", "Reboot")
    val oduRebootKo = TrackInfo("187:Modem:ODU Reboot KO", "Modem", "ODU", "Reboot")
}
