/*
 * Turns a successful modem state into the ordered list of rows for the wireless-improvement
 * screen, reading config, user and modem line from ModemStateStore each time it is called. When
 * the user qualifies for Wi-Fi plus, it builds an intro, an optional monitoring row, suggest,
 * optimized and test action rows, a spacer and an optional configuration row. Otherwise it builds
 * the intro plus an offer card that links to the business or consumer offer URL. In both cases a
 * welcome alert row is appended last when config enables it. The count given at construction
 * shapes only the suggest row.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.dispatch2.ModemStateStore
import app.ui.components.AdapterItem
import app.ui.components.TextProvider

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * count affects only the suggest row: -1 gives a generic action with no counter, 0 opens the
 * suggest fragment with an empty counter, and e.g. 3 opens it with counter text "3".
 */
internal class ImproveItemsBuilder(
    viewModel: ImproveWirelessFragmentViewModel,
    val count: Int
) : (ModemState.Success) -> MutableList<AdapterItem<*>> {

    override fun invoke(responsePayload: ModemState.Success) =
        responsePayload.response.let { response ->
            val converterIcon = R.drawable.ic_1_3
            // The list is filled in place and returned as the builder's result.
            arrayListOf<AdapterItem<*>>().also { items ->
                with((ModemStateStore.config.get() as Config).modem.configWifiItaltel) {
                    // Config, user and modem line are read from the store on every call, so each
                    // result reflects their current values; the casts fail if the store holds null
                    // or another type.
                    val userHolder = ModemStateStore.user
                    // Business users are checked against the business offer flag, and all other
                    // users against the consumer flag.
                    val shouldOffer =
                        if ((userHolder.get() as User).isBusiness) mktBuOfferAtDefault
                        else mktOfferAtDefault
                    // Either the offer flag or a user line whose hasAcotel() returns true enables
                    // the Wi-Fi plus rows; a null userLine counts as false.
                    val shouldEnableWifiPlus =
                        shouldOffer
                                || (ModemStateStore.modemLine.get() as ModemLine).userLine?.hasAcotel() == true
                    if (shouldEnableWifiPlus) {
                        // add intro wifi +
                        items.add(
                            ImproveViewItem.WifiPlusIntroItem(
                                TextProvider(R.string.wifi_improve_wifi_intro_title),
                                TextProvider(R.string.wifi_improve_wifi_intro_desc)
                            )
                        )
                        // Both numbers come from monitoringValues(response), are cast to Number
                        // and are truncated with toInt(); they fill the value and the colour
                        // status of the monitoring row.
                        val min = (ak.u_2.i0(ImproveWirelessFragmentViewModel.monitoringValues(response)) as Number).toInt()
                        val status = (ak.u_2.r0(ImproveWirelessFragmentViewModel.monitoringValues(response)) as Number).toInt()
                        // Only the nested if is guarded here, so the monitoring row needs both a
                        // non-cloud response and showAcotelStatus. The suggest row below is always
                        // added in this branch.
                        if (!response.isCloud)
                            // add  monitoring hardware
                            if (showAcotelStatus)
                                items.add(
                                    ImproveViewItem.TextValueColorItem(
                                        TextProvider(R.string.wifi_improve_suggest_monitoring_label),
                                        TextProvider(min),
                                        status
                                    )
                                )
                        // add  Suggest actions
                        items.add(
                            when (count) {
                                -1 -> ImproveViewItem.TitleActionItem(
                                    converterIcon,
                                    TextProvider(R.string.wifi_improve_suggest_label),
                                    uiAction = Action.Generic("action_suggest")
                                )
                                else -> ImproveViewItem.TitleActionItem(
                                    converterIcon,
                                    TextProvider(R.string.wifi_improve_suggest_label),
                                    uiAction = Action.OpenFragment { R.id.action_to_wifiSuggestFragment },
                                    uiCounter = TextProvider(if (count == 0) "" else count.toString())
                                )
                            }
                        )
                        // add  Optimized actions
                        items.add(
                            ImproveViewItem.TitleActionItem(
                                R.drawable.ic_2_3,
                                TextProvider(R.string.wifi_improve_optimize_completed_label),
                                uiAction = Action.Generic("action_optimized")
                            )
                        )
                        items.add(
                            ImproveViewItem.TitleActionItem(
                                R.drawable.ic_3_3,
                                TextProvider(R.string.wifi_improve_test_optimize_label),
                                uiAction = Action.Generic("action_optimize_test")
                            )
                        )
                        // add configuration
                        items.add(ImproveViewItem.SpaceItem())
                        // The match is case-sensitive: only the exact string "true" adds the
                        // configuration row, so "True" does not.
                        if (userWifiConfig.enabled.equals("true", ignoreCase = false)) {
                            items.add(
                                ImproveViewItem.TitleActionItem(
                                    R.drawable.ic_config,
                                    TextProvider(R.string.wifi_improve_wifi_configuration_fragment_title),
                                    uiAction = Action.Generic("action_open_configuration_fragment")
                                )
                            )
                        }
                    } else {
                        // add  intro offer
                        items.add(
                            ImproveViewItem.WifiPlusIntroItem(
                                TextProvider(R.string.wifi_improve_wifi_intro_title),
                                TextProvider(R.string.wifi_improve_wifi_intro_desc)
                            )
                        )
                        // add  wifi plus
                        items.add(
                            ImproveViewItem.WifiPlusDescItem(
                                TextProvider(R.string.wifi_improve_wifi_offer_label),
                                textDetail = TextProvider(R.string.wifi_improve_wifi_offer_label_order),
                                deepLink = Action.OpenLink(
                                    R.string.mytim,
                                    if ((userHolder.get() as User).isBusiness) mktBuOfferUrl
                                    else mktOfferUrl
                                )
                            )
                        )
                    }
                    // Evaluated after either branch, so an enabled welcome alert is always the
                    // last row. Its detail indicator shows only when the link is non-empty, and
                    // the link is passed as the action data.
                    if (welcomeAlert.enabled.equals("true", ignoreCase = false)) {
                        items.add(
                            ImproveViewItem.MaintenanceTitleItem(
                                TextProvider(welcomeAlert.msg),
                                uiAction = Action.Generic(
                                    "action_open_custom_path",
                                    data = welcomeAlert.link
                                ),
                                hasDetail = welcomeAlert.link.isNotEmpty()
                            )
                        )
                    }
                }
            }
        }
}
