/*
 * Defines USB sharing events for the modem: the sharing screen, a nested details event, and nested
 * Samba browser events for browsing and for a file transfer that succeeds, fails or is cancelled.
 * Every nested event keeps the Modem and USB labels and adds a third one.
 */
package app.tracking

object UsbSharingTracking {
    val usbSharing = TrackInfo("187:Modem:Condivisione", "Modem", "USB")

    object SharingDetailsTracking {
        val sharingDetails = TrackInfo("187:Modem:Condivisione Dettagli", "Modem", "USB", "Condivisione dettagli")
    }

    object SambaTracking {
        val sambaBrowser = TrackInfo("187:Modem:Condivisione Samba", "Modem", "USB", "Samba Browser")
        val sambaFileOk = TrackInfo("187:Modem:Condivisione Samba File OK", "Modem", "USB", "Samba Browser")
        val sambaFileKo = TrackInfo("187:Modem:Condivisione Samba File KO", "Modem", "USB", "Samba Browser")
        val sambaFileCancel = TrackInfo("187:Modem:Condivisione Samba File Annulla", "Modem", "USB", "Samba Browser")
    }
}
