/*
 * Builds the tiles of a modem home grid from a modem status response and turns each tile into an
 * Android view. The companion factories read the response and ModemStateStore once, decide which
 * tiles appear and in what order, and wrap each destination in an Action. The grid owner later
 * calls createView on every tile with its container. Each subclass inflates its own layout and
 * paints its icon, labels and badge in the "on" colour only when its flag is set, otherwise
 * leaving the layout defaults. Tiles keep only the values given at build time, so a new response
 * needs a new list.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import app.helpers.hide
import app.helpers.setVisibleIf

import app.dispatch2.ModemStateStore

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.isFwaIndoor
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestAvailability
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment

/**
 * Sealed, so a when over the tile kinds can cover RoundGridButton, WifiGridButton and
 * InternetGridButton without an else branch.
 */
sealed class BaseModemGridButton {

    /**
     * What a tap on the tile triggers; WifiGridButton and InternetGridButton narrow it to
     * Action.OpenFragment, while round tiles also accept links and generic actions.
     */
    abstract val action: Action

    /**
     * Returns a new view on each call, inflated with attachToRoot false, so parent supplies only
     * the context and layout params and the caller must add the view itself.
     */
    abstract fun createView(parent: ViewGroup): View

    /**
     * Generic icon and title tile, with an optional count badge driven by badgeInfo.
     */
    class RoundGridButton(
        override val action: Action,
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        val connected: Boolean,
        val badgeInfo: String
    ) : BaseModemGridButton() {

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_modem_grid_round, parent, false)
            view.findViewById<TextView>(R.id.modem_grid_item_title).setText(titleRes)
            val image = view.findViewById<ImageView>(R.id.modem_grid_item_image)
            image.setImageResource(iconRes)
            if (connected) {
                // SRC_ATOP tints only the drawn pixels of the icon, so its shape stays and only
                // its colour changes to the "on" colour.
                image.setColorFilter(
                    ContextCompat.getColor(image.context, R.color.button_color_on),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // An empty badgeInfo leaves the badge at the visibility set in the layout; any other
            // string, including "0", is shown.
            if (badgeInfo.isNotEmpty()) {
                val total = view.findViewById<TextView>(R.id.modem_grid_item_total)
                total.text = badgeInfo
                total.visibility = View.VISIBLE
                // Only the exact string "0" keeps the default text colour: a badge of "3" is
                // tinted, a badge of "0" is shown but stays plain.
                if (badgeInfo != "0") {
                    total.setTextColor(ContextCompat.getColor(total.context, R.color.button_color_on))
                }
            }
            return view
        }
    }

    /**
     * Tile that shows the 2.4, 5 and 6 GHz bands, marking enabled ones and an active repeater.
     */
    class WifiGridButton(
        override val action: Action.OpenFragment,
        val channels: List<WiFiChannel>,
        val hasRepeaters: Boolean
    ) : BaseModemGridButton() {

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_modem_grid_wifi, parent, false)
            // Guest channels never count, neither for whether a band exists nor for whether it is
            // enabled, so a 6 GHz guest network alone still leaves has6 false.
            val has6 = channels.any { it.is6() && !it.isGuest() }
            val has5 = channels.any { it.is5() && !it.isGuest() }
            val enabled24 = channels.any { it.is24() && !it.isGuest() && it.radioEnabled.isTrue() }
            val enabled5 = channels.any { it.is5() && !it.isGuest() && it.radioEnabled.isTrue() }
            val enabled6 = channels.any { it.is6() && !it.isGuest() && it.radioEnabled.isTrue() }
            if (enabled24) {
                highlightTexts(view.findViewById(R.id.wifi_24))
            }
            if (enabled5) {
                highlightTexts(view.findViewById(R.id.wifi_5))
            }
            if (enabled6) {
                highlightTexts(view.findViewById(R.id.wifi_6))
            }
            // The main icon lights up if at least one non-guest band has its radio enabled.
            if (enabled24 || enabled5 || enabled6) {
                view.findViewById<ImageView>(R.id.modem_grid_item_image).setColorFilter(
                    ContextCompat.getColor(view.context, R.color.button_color_on),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // A missing 5 GHz band removes its slot and switches the icon frame to a background
            // shaped for the shorter row.
            if (!has5) {
                view.findViewById<View>(R.id.wifi_5).hide()
                view.findViewById<RelativeLayout>(R.id.modem_grid_item_image_layout).background =
                    ContextCompat.getDrawable(view.context, R.drawable.bg_top_circle_flat_left_bottom)
            }
            // Example: 2.4 GHz enabled, 5 GHz present but disabled, no 6 GHz; wifi_24 is
            // highlighted, wifi_5 is hidden, the last slot reads "5" and stays plain because
            // enabled5 is false, and the icon is tinted through enabled24.
            if (!has6) {
                // Without a 6 GHz band the last slot shows the 5 GHz band instead
                if (enabled5) {
                    highlightTexts(view.findViewById(R.id.wifi_6))
                }
                // The 5 GHz state is now carried by the wifi_6 slot, so the separate wifi_5 slot
                // is hidden here even when has5 is true.
                view.findViewById<View>(R.id.wifi_5).hide()
                view.findViewById<TextView>(R.id.wifi_6_text).text = "5"
                view.findViewById<RelativeLayout>(R.id.modem_grid_item_image_layout).background =
                    ContextCompat.getDrawable(view.context, R.drawable.bg_top_circle_flat_bottom)
            }
            // The repeater marker follows hasRepeaters, which the factory sets from repeaters that
            // are not offline.
            view.findViewById<View>(R.id.modem_grid_repeater_on).setVisibleIf(hasRepeaters)
            return view
        }

        companion object {
            // Tints every TextView child of the group with the "on" colour
            fun highlightTexts(group: ViewGroup) {
                // Only children that are TextView change colour; other children of the group keep
                // their look.
                for (i in 0..group.childCount) {
                    val child = group.getChildAt(i)
                    if (child is TextView) {
                        child.setTextColor(ContextCompat.getColor(group.context, R.color.button_color_on))
                    }
                }
            }
        }
    }

    /**
     * Tile for line status whose extra test_label colour depends on whether the internet is up and
     * on which title it shows.
     */
    class InternetGridButton(
        override val action: Action.OpenFragment,
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        val internetUp: Boolean
    ) : BaseModemGridButton() {

        val badgeText: String = ""

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_modem_grid_internet, parent, false)
            view.findViewById<TextView>(R.id.modem_grid_item_title).setText(titleRes)
            val image = view.findViewById<ImageView>(R.id.modem_grid_item_image)
            image.setImageResource(iconRes)
            if (internetUp) {
                image.setColorFilter(
                    ContextCompat.getColor(image.context, R.color.button_color_on),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // Label colour: up gives the "on" colour; down with the FWA indoor title gives black;
            // any other down case keeps the layout colour.
            if (internetUp) {
                view.findViewById<TextView>(R.id.test_label)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.button_color_on))
            } else if (titleRes == R.string.modem_home_fwa_indoor_label) {
                view.findViewById<TextView>(R.id.test_label)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.black))
            }
            if (badgeText.isNotEmpty()) {
                val total = view.findViewById<TextView>(R.id.modem_grid_item_total)
                total.text = badgeText
                total.visibility = View.VISIBLE
                if (badgeText != "0") {
                    total.setTextColor(ContextCompat.getColor(total.context, R.color.button_color_on))
                }
            }
            return view
        }
    }

    companion object {
        /**
         * Order is line, Wi-Fi, devices, USB, phone, checkup, FWA test, info; line, Wi-Fi,
         * devices, checkup and info are always added, so the list holds 5 to 7 tiles, as USB and
         * the FWA test are never both present.
         */
        fun makeModemGridElems(response: AGSaveResponse): ArrayList<BaseModemGridButton> {
            val list = ArrayList<BaseModemGridButton>()
            // LINE
            if (LineTestAvailability.getTestAvailability(ModemStateStore.lineState.get().userLine, response) != LineStatusModemViewModel.Schema.TestAvailability.None) {

                // The fragment is created in a lambda, so no fragment exists until the action runs
                // it.
                val selectors = Action.OpenFragment { LineStatusModemFragment.newInstance() }

                list.add(
                    InternetGridButton(
                        selectors,
                        R.drawable.ic_home_modem_internet,
                        R.string.modem_home_line_label,
                        internetUp = response.isConnessionInternetUp()
                    )
                )

            } else {
                val selectors = Action.OpenFragment { LineStatusModemFragment.newInstanceUnavailable() }

                list.add(
                    RoundGridButton(
                        selectors,
                        R.drawable.ic_home_modem_internet,
                        R.string.modem_home_line_label,
                        connected = response.isConnessionInternetUp(),
                        badgeInfo = ""
                    )
                )
            }
            // WIFI
            val selectors = Action.OpenFragment { WifiModemFragment.newInstance() }

            // A null channel list becomes empty, so no band is highlighted and both 5 and 6 GHz
            // are treated as missing.
            val wifiList = response.wiFiChannel ?: emptyList()
            // The repeater marker shows when at least one repeater device is not offline.
            list.add(WifiGridButton(selectors, wifiList, response.repeaterDevice.filter {
                !it.offline
            }.isNotEmpty()))
            // DEVICES

            val selectors1 = Action.OpenFragment { DevicesModemFragment.newInstance() }

            // Only LAN devices whose getHostActive() equals "Connesso" count: with 2 of 5 devices
            // connected the badge reads "2" and the icon is tinted; with none it reads "0"
            // untinted.
            list.add(
                RoundGridButton(
                    selectors1,
                    R.drawable.ic_home_modem_dispositivi,
                    R.string.modem_home_devices_label,
                    connected = response.host.lanDevices.any { it.getHostActive() == "Connesso" },
                    badgeInfo = response.host.lanDevices.filter { it.getHostActive() == "Connesso" }.size.toString()
                )
            )

            // The USB tile appears only when the response is not FWA indoor, with its badge
            // counting USB entries.
            if (!response.isFwaIndoor()) {
                // USB
                val selectors2 = Action.OpenFragment { UsbModemFragment.newInstance() }

                list.add(
                    RoundGridButton(
                        selectors2,
                        R.drawable.ic_home_modem_usb,
                        R.string.modem_home_usb_label,
                        connected = response.getUsbList().isNotEmpty(),
                        badgeInfo = response.getUsbList().size.toString()
                    )
                )
            }
            // PHONE
            if (response.getVoipInfo().isVoipConfigured()) {

                // The phone tile exists only for configured VoIP and is lit when either FXS port
                // reports up.
                val selectors2 = Action.OpenFragment { PhoneModemFragment.newInstance() }

                list.add(
                    RoundGridButton(
                        selectors2,
                        R.drawable.ic_home_modem_telefono,
                        R.string.modem_home_phone_label,
                        connected = response.getVoipInfo().getFxs1().isUp() || response.getVoipInfo().getFxs2().isUp(),
                        badgeInfo = ""
                    )
                )
            }
            // CHECKUP
            if (ModemStateStore.checkupDue) {

                // A due checkup gives the orange icon and the normal screen; otherwise the black
                // icon opens the unavailable variant. Neither is ever tinted.
                val selectors2 = Action.OpenFragment { ModemLineCheckupFragment.newInstance() }

                list.add(
                    RoundGridButton(
                        selectors2,
                        R.drawable.ic_stethoscope_orange,
                        R.string.modem_home_checkup_label,
                        connected = false,
                        badgeInfo = ""
                    )
                )
            } else {
                val selectors2 = Action.OpenFragment { ModemLineCheckupFragment.newInstanceUnavailable() }

                list.add(
                    RoundGridButton(
                        selectors2,
                        R.drawable.ic_stethoscope_black,
                        R.string.modem_home_checkup_label,
                        connected = false,
                        badgeInfo = ""
                    )
                )
            }

            // Both the modem type derived from the response and the response's own flag must say
            // FWA indoor for the test tile to appear.
            if (Modem.typeFromInfo(response).isFwaIndoor() && response.isFwaIndoor()) {
                // Test FWA Indoor
                val selectors2 = Action.OpenFragment { TestFwaIndoorFragment.newInstance() }

                // internetUp is false here, so by the InternetGridButton rule this tile's test
                // label is painted black.
                list.add(
                    InternetGridButton(
                        selectors2,
                        R.drawable.ic_promofwa_black,
                        R.string.modem_home_fwa_indoor_label,
                        internetUp = false
                    )
                )
            }

            // INFO FAQ

            val selectors2 = Action.OpenLink(
                R.string.modem_home_faq_dialog_title,
                ModemStateStore.configState.get().configUrls.infoFaqModem
            )

            // The info tile is always last and opens the FAQ URL read from the stored config at
            // build time.
            list.add(
                RoundGridButton(
                    selectors2,
                    R.drawable.ic_i,
                    R.string.modem_home_info_label,
                    connected = false,
                    badgeInfo = ""
                )
            )
            return list
        }

        /**
         * Fallback grid for when modem data is unavailable: the Wi-Fi test tile only if errorWiFi,
         * then the guide and FAQ tiles, so 2 or 3 tiles.
         */
        fun makeModemGridElemsError(errorWiFi: Boolean): ArrayList<BaseModemGridButton> {

            val list = ArrayList<BaseModemGridButton>()
            // Test WiFi
            if (errorWiFi) {
                val selectors2 = Action.OpenFragment {
                    WifiTestFragment.newInstance()
                }

                list.add(
                    RoundGridButton(
                        selectors2,
                        R.drawable.ic_home_modem_testwifi,
                        R.string.modem_home_wifi_test_label,
                        connected = false,
                        badgeInfo = ""
                    )
                )
            }
            // GUIDE
            val selectors2 = Action.OpenLink(
                R.string.modem_home_guide_label,
                ModemStateStore.configState.get().guideAssistenzaLinks.getModemGuideLink()
            )

            list.add(
                RoundGridButton(
                    selectors2,
                    R.drawable.ic_altro_guide,
                    R.string.modem_home_guide_label,
                    connected = false,
                    badgeInfo = ""
                )
            )

            // INFO FAQ

            val selectors4 = Action.OpenLink(
                R.string.modem_home_faq_dialog_title,
                ModemStateStore.configState.get().configUrls.infoFaqModem
            )

            // Same FAQ URL as in the main grid, but labelled with the solve text.
            list.add(
                RoundGridButton(
                    selectors4,
                    R.drawable.ic_i,
                    R.string.modem_home_solve_label,
                    connected = false,
                    badgeInfo = ""
                )
            )

            return list
        }

        /**
         * Always three tiles in fixed order: guide link, QR code and WPS, none tinted and none
         * with a badge.
         */
        fun makeQuickGridElems(): List<RoundGridButton> {

            val selectors = Action.OpenLink(
                R.string.modem_home_guide_label,
                ModemStateStore.configState.get().guideAssistenzaLinks.getModemGuideLink()
            )

            // The QR code and WPS tiles carry only a string key in Action.Generic, so whoever
            // handles taps decides what those keys do.
            return listOf(
                // GUIDA
                RoundGridButton(
                    selectors,
                    R.drawable.ic_altro_guide,
                    R.string.modem_home_guide_label,
                    connected = false,
                    badgeInfo = ""
                ),
                // QRCODE
                RoundGridButton(
                    Action.Generic("action_qrcode"),
                    R.drawable.ic_home_modem_qrcode,
                    R.string.modem_home_qrcode_label,
                    connected = false,
                    badgeInfo = ""
                ),
                // WPS
                RoundGridButton(
                    Action.Generic("action_wps"),
                    R.drawable.ic_home_modem_wps,
                    R.string.modem_home_wps_label,
                    connected = false,
                    badgeInfo = ""
                )
            )
        }
    }
}
