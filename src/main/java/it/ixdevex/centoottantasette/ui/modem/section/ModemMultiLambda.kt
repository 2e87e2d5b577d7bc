package it.ixdevex.centoottantasette.ui.modem.section

import android.app.Activity
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.node.f_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import functional.Either
import app.helpers.normalizeManufacturer
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MobileLineStatus
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ui.ChatbotLifecycleHandler
import kotlin.math.roundToInt
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.util.ComponentFactory

/**
 * One Function1 serves several call sites. caseId picks the branch, and the captures and argument
 * are cast per branch, so a type mismatch throws ClassCastException on invoke. Any caseId other
 * than 0 to 2 runs the repository branch.
 */
class ModemMultiLambda(
    val captureA: Any?,
    val caseId: Int,
    val captureB: Any?,
    val captureC: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        when (caseId) {
            0 -> {
                val response = captureA as AGSaveResponse
                val viewModel = captureB as ModemViewModel
                val modemInfo = captureC as ModemViewModel.ModemInfo
                val either = argument as Either<*, *>
                // The flag is set and the response stored before the result is checked, so it is
                // marked discovered on success and on failure alike.
                response.mobileLineStatus.oduData.isAlreadyDiscovered = true

                viewModel.modemRepository.updateStoredResponse(response, response.cli)
                // fwaLoadingState is reset before branching, and isLoadingState is cleared after
                // both branches, so neither outcome leaves loading shown.
                viewModel.loadingState.value = FwaLoadingState.NONE
                viewModel.oduData = response.mobileLineStatus.oduData

                when (either) {
                    is Either.Success -> {
                        val mobileLineStatus = either.value as MobileLineStatus
                        viewModel.infoState.value = modemInfo

                        // A null oduData or deviceType becomes an empty string.
                        val deviceType = Modems.getCommercialNameByModelName(
                            viewModel.oduData?.deviceType ?: "",
                            "",
                            true
                        )

                        val manufacturer = (
                            viewModel.oduData?.vendor ?: ""
                        ).normalizeManufacturer()

                        val firmwareVersion = viewModel.oduData?.softwareVersion ?: ""

                        // For example, deviceType "A", manufacturer "B" and firmware "1.0" give
                        // the labels "ODU:A B" and "FW:1.0".
                        ComponentFactory.trackError(
                            TrackInfo(
                                "187:Modem:ODU OK",
                                "Modem",
                                "ODU:$deviceType $manufacturer",
                                16,
                                "FW:$firmwareVersion"
                            )
                        )
                    }

                    is Either.Failure -> {
                        val error = either.value as Throwable
                        // configState must hold a Config, or the cast throws.
                        val errorPopup = ErrorPopupFactory.makeErrorPopup(
                            error,
                            (ModemStateStore.configState.get() as Config).errorMessages
                        )
                        viewModel.errorState.value = ShowAntennaFwaErrorState(
                            errorPopup.message.resolve(viewModel.context),
                            false
                        )
                        viewModel.popupState.value = FwaShowPopupType.FWA_ERROR_POPUP
                    }
                }
                viewModel.isLoadingState.value = false
                return Unit
            }
            1 -> {
                val webViewState = captureA as ChatbotWebViewViewModel.WebViewState
                val activity = captureB as Activity
                val text = captureC as String
                val scope = argument as LifecycleResumePauseEffectScope
                return ChatbotLifecycleHandler(scope, webViewState, activity, text)
            }
            2 -> {
                val measureScope = captureA as j0_2
                val node = captureB as s1.o_2
                val placeable = captureC as Placeable
                val placementScope = argument as Placeable.PlacementScope
                val offset = if (measureScope.S0()) {
                    node.A0.b().f(node.A0.e.value)
                } else {
                    node.A0.d()
                }
                // The x offset is negated only for a horizontal orientation in a right-to-left
                // layout. Vertical placement is never mirrored.
                val xDirection = if (f_2.f(node).M0 == LayoutDirection.Rtl &&
                    node.C0 == Orientation.Horizontal
                ) {
                    -1.0f
                } else {
                    1.0f
                }
                val orientation = node.C0
                // Only one axis gets the offset. For example, an offset of 12.4 in a horizontal
                // right-to-left layout places at x = -12, y = 0. For a vertical orientation it
                // places at x = 0, y = 12.
                val xOffset = if (orientation == Orientation.Horizontal) xDirection * offset else 0.0f
                val yOffset = if (orientation != Orientation.Vertical) 0.0f else offset
                placementScope.c = true
                placementScope.m(placeable, xOffset.roundToInt(), yOffset.roundToInt(), 0.0f)
                placementScope.c = false
                return Unit
            }
            else -> {
                // Every caseId not handled above forwards the value and callback to the
                // repository.
                val repository = captureA as ModemRepository
                val value = captureB as String
                @Suppress("UNCHECKED_CAST")
                val callback = captureC as Function1<Any?, Unit>
                repository.updateModemState(value, callback)
                return Unit
            }
        }
    }
}
