/*
 * Handles clicks for the checkup screen in one of two modes, chosen by kind. With kind 0, target
 * must be a ValueCallback2 of Action and data a CheckupItem with a non-null action, which is
 * passed to the callback. Any other kind treats target as an InfoModemFragment and data as a
 * Modem.Type. It records a tracking event and opens a WebViewActivity with the bundled LED legend
 * page for that modem type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.checkup

import android.view.View

import app.ui.components.ValueCallback2

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

import app.tracking.ModemInfoTracking

import app.util.ComponentFactory

class ModemCheckupClickListener(val kind: Int, val target: Any?, val data: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> (target as ValueCallback2<Action>).accept((data as CheckupItem).action!!)
            else -> {
                val fragment = target as InfoModemFragment
                val type: Modem.Type = data as Modem.Type
                val activity = fragment.activity
                // Fragment.activity is null when the fragment is not attached; in that case the
                // click does nothing, not even tracking.
                if (activity != null) {
                    ComponentFactory.trackError(ModemInfoTracking.ModemWebviewLegendTracking.legend)
                    WebViewActivity.start(activity,
                            fragment.getString(R.string.modem_info_legend_label),
                            when (type) {
                                Type.HuaweiDN8245X6 -> "file:///android_asset/modem/legenda_led_timhubplus_huawei.html"
                                Type.ZteH388X,
                                Type.ZteExecutive -> "file:///android_asset/modem/legenda_led_timhub_zte.html"
                                Type.SagemcomAGGPON -> "file:///android_asset/modem/legenda_led_10gb.html"
                                Type.ZteF6745M -> "file:///android_asset/modem/legenda_led_timhubpro_zte.html"
                                Type.AGMY2020Technicolor -> "file:///android_asset/modem/legenda_led_timhubplus_tch.html"
                                Type.ZteH2740,
                                Type.ZteH2740P -> "file:///android_asset/modem/legenda_led_h2740_zte.html"
                                Type.TPLINKXGB834v -> "file:///android_asset/modem/legenda_led_timhubultra_tplink.html"
                                Type.SercommFG4278A -> "file:///android_asset/modem/legenda_led_timhubpro_sercomm.html"
                                else -> "file:///android_asset/modem/legenda_led_timhub.html"
                            },
                            null,
                            false
                            )
                }
            }
        }
    }
}
