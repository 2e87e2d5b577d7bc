/*
 * Shows the popup after a password reset. The popup is chosen from the modem data captured in
 * response rather than from the call's own result. Loading is hidden first, and failures go to
 * onError.
 */
package it.ixdevex.centoottantasette.ui.home

import functional.Either as ApiResult
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.base.UiText

internal class ResetPwdResult(
    private val model: HomeFragmentViewModel,
    private val response: AGSaveResponse
) : (ApiResult<Throwable, WsQuaserResponse>) -> Unit {
    override fun invoke(either: ApiResult<Throwable, WsQuaserResponse>) {
        model.hideLoading()

        when (either) {
            is ApiResult.Success -> {
                val popup = when {
                    // The four listed model names, or any response with isFwa set, get a two-part
                    // popup. Its message is formatted by appStrings with the response CLI passed
                    // under the key "tim". For example, modelName "H388X" takes this branch.
                    response.modelName in listOf("VD5244BC.TIM", "AGMY2020", "H388X", "AGGPON") || response.isFwa -> {
                        Popup.multiple(
                            UiText(2131952258),
                            UiText(model.appStrings.format(2131952256, "tim" to response.getCLI())),
                            Popup.Button(2131952641, "dismiss")
                        )
                    }
                    else -> {
                        // Other models get a single popup. Its message id depends on whether
                        // Modems.tipoModem maps the model name to the compared literal.
                        val modemStr = if (Modems.tipoModem(response.modelName) == "FRITZ!Box") {
                            2131952255
                        } else {
                            2131952254
                        }
                        Popup.single(2131952258, modemStr)
                    }
                }
                model.showPopup(popup)
            }
            is ApiResult.Failure -> {
                HomeFragmentViewModel.onError(model, either.value)
            }
        }
    }
}
