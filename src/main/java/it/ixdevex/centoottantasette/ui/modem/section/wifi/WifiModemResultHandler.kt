/*
 * Callback object whose behaviour depends on branch, with untyped fields cast per branch, so the
 * caller must pass matching types or a ClassCastException follows. Branch 0 receives a chip index.
 * Any other branch receives an Either from a reset request, stops the loading indicator and shows
 * either a success popup, whose text depends on the saved modem's manufacturer, model and FWA
 * flag, or the failure's error.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import android.content.Context
import androidx.compose.runtime.MutableState
import functional.Either
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel.AdapterType

/**
 * Branch 0 handles a tab selection on the Wi-Fi modem screen; any other branch handles
 * the result of a modem password reset.
 */
class WifiModemResultHandler(
    val fragment: Any,
    val branch: Int,
    val state: Any,
    val extra: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val fragment = fragment as WifiModemFragment
                // In branch 0, state and extra must be the two MutableState<Int> holders from
                // WifiModemContent; the generic type is unchecked, so a wrong element type fails
                // only when the value is later read or written.
                val selectedTab = state as MutableState<Int>
                val tabSelected = extra as MutableState<Int>

                val index = value as Int

                selectedTab.value = index
                // The counter rises on every tap, even when the same chip is tapped again, so its
                // value always changes.
                tabSelected.value++

                fragment.viewModel.adapterType.onNext(
                    when (index) {
                        // Tab index 0 maps to Summary and 1 to Diagnose. Any other index throws,
                        // after selectedTab and the counter have already been updated.
                        0 -> AdapterType.Summary
                        1 -> AdapterType.Diagnose
                        else -> throw UnknownTypeException(index)
                    }
                )
            }

            else -> {
                // Here fragment must be a HomeFragmentViewModel, state the AGSaveResponse of the
                // modem, and extra a Context used to format strings.
                val model = fragment as HomeFragmentViewModel
                val selectedModem = state as AGSaveResponse
                val context = extra as Context

                (value as Either<*, *>).let { modem ->
                    model.stopLoading()
                    when (modem) {
                        is Either.Success -> {
                            val description = modem.value as WsQuaserResponse
                            // The first matching case wins. For example, with cli 123, the
                            // manufacturer and model pair checked first gives label alternative2
                            // filled with "Acme123!". A model outside the list that is not FWA
                            // gets a fixed label. Any other listed model, or any FWA modem, gets
                            // alternative2 filled with "acme123".
                            val message = when {
                                selectedModem.manufacturer == "TP-Link" && selectedModem.modelName == "AGGPON" -> Popup.single(
                                    R.string.modem_info_reset_psw_title,
                                    context.getString(
                                        R.string.modem_info_reset_psw_label_alternative2,
                                        "Acme${selectedModem.cli}!",
                                    ),
                                    result = Popup.Result.SUCCESS,
                                )

                                // Within this case, the label resource depends on whether
                                // Modems.tipoModem returns the type string compared here.
                                !listOf("VD5244BC.TIM", "AGMY2020", "H388X", "AGGPON")
                                    .contains(selectedModem.modelName) && !selectedModem.isFwa -> Popup.single(
                                    R.string.modem_info_reset_psw_title,
                                    if (Modems.tipoModem(
                                            selectedModem.modelName,
                                            selectedModem.manufacturer,
                                        ) == "FRITZ!Box"
                                    ) R.string.modem_info_reset_psw_label_alternative
                                    else R.string.modem_info_reset_psw_label,
                                    result = Popup.Result.SUCCESS,
                                )

                                else -> Popup.single(
                                    R.string.modem_info_reset_psw_title,
                                    context.getString(
                                        R.string.modem_info_reset_psw_label_alternative2,
                                        "acme${selectedModem.cli}",
                                    ),
                                    result = Popup.Result.SUCCESS,
                                )
                            }
                            model.showPopup(message, true)
                        }

                        is Either.Failure -> {
                            // The failure's error must be a Throwable, or this cast throws.
                            model.showError(modem.error as Throwable)
                        }
                    }
                }
            }
        }
    }
}
