/*
 * Handles the outcome of a password reset request, and is passed around as a plain function from
 * the result to Unit. The loading state of the view model is cleared first. On success it tells
 * the review prompt, picks a success popup from the brand, the model and forceDefault, and shows
 * it through the view model. On failure it tells the review prompt and hands the throwable to the
 * view model's error display.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import functional.Either

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.Modems

import app.modem.AppStrings

import app.ui.components.TextProvider

class ResetPasswordResultHandler(
    val viewModel: InfoModemFragmentViewModel,
    val brand: String,
    val model: String,
    val password: String,
    val forceDefault: Boolean
) : (Either<Throwable, WsQuaserResponse>) -> Unit {

    override fun invoke(either: Either<Throwable, WsQuaserResponse>) {
        // This runs before the branch so the loading state ends on both success and failure.
        viewModel.resetLoading()

        when (either) {
            is Either.Success -> {
                // The strings are read from the view model so the password can be formatted into a
                // localized label.
                val appStrings: AppStrings = viewModel.appStrings
                TimModemApplication.instance.playStoreReview.onSuccess()
                // The text of the popup depends on the brand and model of the modem.
                val popup = when {
                    // This branch is tested first, so a TP-Link AGGPON gets this text even when
                    // forceDefault is true. With password "1234" the label is filled with
                    // "Tim1234!".
                    brand == "TP-Link" && model == "AGGPON" -> SuccessPopupFactory.makeSuccessPopup(
                        TextProvider(R.string.modem_info_reset_psw_title),
                        TextProvider(
                            appStrings.formatString(
                                R.string.modem_info_reset_psw_label_alternative2,
                                "Tim$password!"
                            )
                        ),
                        Popup.Button(R.string.ok, "dismiss"),
                    )

                    // This branch is taken only for models outside the list when forceDefault is
                    // false. A listed model, or any model when forceDefault is true, falls to the
                    // else branch.
                    model !in listOf(
                        "VD5244BC.TIM", "AGEVO", "AGxDSL_2024", "AGxDSL_2025", "H388X", "H388XF",
                        "AGMY2020", "AGGPON", "FG4278A.TIM", "AGGPON_2024", "AGxDSL_2024", "AGHP"
                    ) && !forceDefault ->
                        if (model == "XGB834V")
                            // XGB834V gets the same "Tim" plus password plus "!" text. Every other
                            // model in this branch gets a fixed label without the password, and a
                            // FRITZ!Box model type gets the alternative wording.
                            SuccessPopupFactory.makeSuccessPopup(
                                TextProvider(R.string.modem_info_reset_psw_title),
                                TextProvider(
                                    appStrings.formatString(
                                        R.string.modem_info_reset_psw_label_alternative2,
                                        "Tim$password!"
                                    )
                                ),
                                Popup.Button(R.string.ok, "dismiss"),
                            )
                        else
                            SuccessPopupFactory.makeSuccessPopup(
                                R.string.modem_info_reset_psw_title,
                                if (Modems.tipoModem(model, brand) == "FRITZ!Box")
                                    R.string.modem_info_reset_psw_label_alternative
                                else
                                    R.string.modem_info_reset_psw_label
                            )

                    else -> SuccessPopupFactory.makeSuccessPopup(
                        TextProvider(R.string.modem_info_reset_psw_title),
                        TextProvider(
                            appStrings.formatString(
                                R.string.modem_info_reset_psw_label_alternative2,
                                "tim$password"
                            )
                        ),
                        Popup.Button(R.string.ok, "dismiss"),
                    )
                }
                viewModel.showPopup(popup, false)
            }

            is Either.Failure -> {
                // The failure is reported to the review prompt before the error is shown.
                TimModemApplication.instance.playStoreReview.onError()
                viewModel.showError(either.value)
            }
        }
    }
}
