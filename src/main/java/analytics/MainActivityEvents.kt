package analytics

import app.tracking.NotificationsTrack
import app.tracking.TrackInfo
import app.tracking.VoipAppTrack

/** The pages the main screen tracks when a notification link opens a screen. */
object NotificationEvent {
    object Type {
        /** A checkup memo notification was opened. */
        @JvmField val CHECKUP: AnalyticsEvent = NotificationsTrack.NotificationOpenTrack.openMemoCheckup
        /** A Wi-Fi diagnosis notification was opened. */
        @JvmField val WIFI_DIAGNOSIS: AnalyticsEvent =
            TrackInfo("187:Notifiche:Apertura Memo Diagnosi Wifi", "Utils", "Notifiche", "Apertura")
    }
}

/** The 119 app was opened from an action of the main screen. */
val OpenApp119Event: AnalyticsEvent = TrackInfo("187:Altro:App 119", "Altro", "App 119")

/** The phone app was opened from an action of the main screen. */
val OpenPhoneAppEvent: AnalyticsEvent = VoipAppTrack.voipApp

/** The assistance link was opened from the main screen. */
val AssistanceLinkEvent: AnalyticsEvent = TrackInfo("187:Assistenza:Link Assistenza", "Assistenza Tecnica", "Link Assistenza")
