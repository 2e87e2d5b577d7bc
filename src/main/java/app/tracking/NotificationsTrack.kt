/*
 * Holds the notification TrackInfo values: the settings page at the top level, plus nested objects
 * for the login and open events, all under Utils and Notifiche.
 */
package app.tracking

object NotificationsTrack {

    val notifications = TrackInfo("187:Impostazioni:Notifiche", "Utils", "Notifiche")

    object NotificationLoginTrack {
        val notificationLogin = TrackInfo("187:Notifiche:Login", "Utils",
            "Notifiche", "Login")
    }

    /**
     * The three open variants share every field except pagina, so only pagina separates them.
     */
    object NotificationOpenTrack {
        val open = TrackInfo("187:Notifiche:Apertura", "Utils",
            "Notifiche","Apertura")
        val openMemoWifiOff = TrackInfo("187:Notifiche:Apertura Memo Spegni Wifi", "Utils",
            "Notifiche", "Apertura")
        val openMemoCheckup = TrackInfo("187:Notifiche:Apertura Memo Checkup", "Utils",
            "Notifiche", "Apertura")
    }

}
