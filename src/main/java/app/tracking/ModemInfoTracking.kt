/*
 * Groups modem-info tracking events into nested objects per feature: webview and legend, reboot,
 * password reset and upgrade. Fixed entries share the Modem and Info labels, while upgrade events
 * are built on each call instead.
 */
package app.tracking

import it.ixdevex.centoottantasette.tracking.Const

object ModemInfoTracking {

    val info = TrackInfo("187:Modem:Info", "Modem", "Info")

    object ModemWebviewLegendTracking {
        val webview = TrackInfo("187:Modem:Info Webview", "Modem", "Info", "Modem webview")
        val legend = TrackInfo("187:Modem:Info Legenda", "Modem", "Info", "Modem legenda")
    }

    object ModemRebootTracking {
        val reboot = TrackInfo("187:Modem:Stato Reboot", "Modem", "Info", "Reboot")
        val rebootOk = TrackInfo("187:Modem:Stato Reboot OK", "Modem", "Info", "Reboot")
        val rebootKo = TrackInfo("187:Modem:Stato Reboot KO", "Modem", "Info", "Reboot")
    }

    object ModemResetPasswordTracking {
        val resetPassword = TrackInfo("187:Modem:Reset Password", "Modem", "Info", "Reset pwd")
        val resetPasswordOk = TrackInfo("187:Modem:Reset Password OK", "Modem", "Info", "Reset pwd")
        val resetPasswordKo = TrackInfo("187:Modem:Reset Password KO", "Modem", "Info", "Reset pwd")
    }

    object ModemUpgradeTracking {
        /**
         * When detail.isEmpty() is false, a space and detail.value follow Upgrade in the name;
         * otherwise detail.value is appended with no space. The last label becomes Upgrade:event.
         */
        fun upgradeEvent(event: String, detail: Const.Generic) = TrackInfo(
            "187:Modem:Upgrade${if (!detail.isEmpty()) " ${detail.value}" else detail.value}",
            "Modem",
            "Info",
            "Upgrade:$event"
        )
    }
}
