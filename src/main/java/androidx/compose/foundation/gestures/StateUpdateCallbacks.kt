/*
 * Adapts several UI and view-model callbacks to one `Function1`, choosing the behaviour from an
 * integer `kind` and casting `payload` and the call argument to the types that branch expects.
 * Kind 12 opens a repeater detail screen, and kind 15 pushes a menu list into a view model's state
 * subject. Kind 16 turns a TR-143 speed-test state into line results, a line card and a section
 * result. Any other kind handles a `ModemState` for the FWA wizard by filling modem info, tracking
 * state and showing the first blocking error. Each call returns `Unit`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures

import app.helpers.normalizeManufacturer
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView


import analytics.trackEvent
import app.ui.callbacks.FragmentListener
import functional.Either
import logging.Logger

import app.tracking.Tr143TestTracking

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardLine
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardSections
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToInt

/**
 * `kind` selects the branch in `invoke`, so `payload` must match that branch's cast, or the call
 * throws `ClassCastException`.
 */
class StateUpdateCallbacks(val payload: Any?, val kind: Int) : Function1<Any?, Any?> {

    constructor(repository: ModemRepository, modem: AGSaveResponse?) : this(modem, 21)

    /**
     * The argument is cast per branch: `String` for 12, `List` for 15,
     * `TestWizardViewModel.UiState` for 16 and `ModemState` for every other kind.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        // Navigation is only attempted when the view's context implements `FragmentListener`; with
        // any other context the safe cast yields null and nothing happens.
        12 -> payload.let { it as ComposeView }.let { view -> (argument as String).let { repeaterLink -> val activity = view.context as? FragmentListener
            activity?.onFragmentSelected(RepeaterDetailFragment().apply {
                arguments = Bundle().apply {
                    // The repeater link string reaches the detail fragment under the argument key
                    // "extra_id".
                    putString("extra_id", repeaterLink)
                }
            })
            Unit } }
        // The list is cast to `ListMenuAdapter.Row` elements without a check, so wrong element
        // types surface only when the rows are read.
        15 -> payload.let { it as MoreFragmentViewModel }.let { viewModel -> (argument as List<*>).let { menuList ->
            viewModel.stateSubject.onNext(MoreFragmentViewModel.MoreState.ShowItems(menuList as List<app.ui.components.ListMenuAdapter.Row>))
            Unit } }
        16 -> payload.let { it as TestWizardViewModel }.let { model -> (argument as TestWizardViewModel.UiState).let { state -> when (state) {
                is TestWizardViewModel.UiState.Success -> {
                    // Every non-`Success` state goes to the error branch, so only a success
                    // reaches the result computation below.
                    Logger.info("Tr-143 SpeedTest: ${state.result}")
                    trackEvent(Tr143TestTracking.tr143Ok)
                    // `RoundingMode.UP` rounds away from zero to one decimal. For example, a
                    // result of 12.25 gives `lineSpeed` 12.3, while `speed` becomes 12250 and
                    // `speedValue` 12250.
                    model.lineSpeed = BigDecimal(state.result.toString()).setScale(1, RoundingMode.UP)
                    val resultState = model.resultState
                    val userLine = model.userLine
                    val speed = state.result * 1000
                    model.internetSpeed = speed
                    val speedValue = speed.toInt()
                    // `getLineResult` is called with the same user line, integer speed and save
                    // response here, on the next line and again for `setSectionResult`. Its
                    // `second` feeds both traffic-light fields, and its `first` goes into the
                    // card.
                    val semaforoTr143 = model.getLineResult(userLine, speedValue, model.agSaveResponse).second
                    val lineResult = model.getLineResult(userLine, speedValue, model.agSaveResponse)
                    resultState.semaforoTr143 = semaforoTr143
                    resultState.semaforoLine = lineResult.second
                    model.lineCard.postValue(
                        TestWizardLine(
                            androidx.compose.foundation.StringConcat.concat("Linea ", model.modemLine.cliForUi),
                            model.lineDescription,
                            model.getLineIconRes(model.agSaveResponse.profiloTariffario),
                            model.getLineWarning(model.agSaveResponse.profiloTariffario),
                            if (userLine?.type != Line.Type.FTTH && model.agSaveResponse.velocitaMaxDownload != 0) {
                                // For a non-FTTH line with a nonzero maximum,
                                // `velocitaMaxDownload` is divided by 1000 and rounded before
                                // being passed with "M". For example, 95500 becomes 96. FTTH lines
                                // and a zero maximum give null instead.
                                androidx.camera.viewfinder.compose.j_2.b((model.agSaveResponse.velocitaMaxDownload / 1000.0f).roundToInt(), "M")
                            } else {
                                null
                            },
                            "${model.lineSpeed}M",
                            semaforoTr143.color,
                            lineResult.first,
                            if (userLine?.isFtth == true) {
                                // The warning key is picked by checking FTTH, then ADSL, then FWA.
                                // Any other line, including a null `userLine`, uses `L2V`. A
                                // missing key yields null.
                                model.navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2F.toString()] as String?
                            } else if (userLine?.isAdsl == true) {
                                model.navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2A.toString()] as String?
                            } else if (userLine?.isFwa == true) {
                                model.navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2M.toString()] as String?
                            } else {
                                model.navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2V.toString()] as String?},
                            model.hasLines
                        )
                    )
                    model.setSectionResult(TestWizardSections.LINEA, model.getLineResult(userLine, speedValue, model.agSaveResponse).second)}
                else -> {
                    Logger.debug("Tr-143 error")
                    // The error is reported with the `TEST_VELOX` service, the generic `ERROR`
                    // code and an empty detail string.
                    model.onTestError(Triple(Const.ErrorInfo.Service.TEST_VELOX, Const.ErrorInfo.Error.ERROR, ""))}}
                // This runs after both the success and error branches, so the test end is
                // signalled whatever the outcome.
                TestWizardViewModel.notifyTestEnd(model)
                Unit
        } }
        else /* kind 17 */ -> payload.let { it as WizardFwaViewModel }.let { model -> (argument as ModemState).let { event -> val modemLine = model.modemLine
            when (event) {
                is ModemState.Loading -> model.uiState.value = WizardFwaViewModel.ScreenState(WizardFwaViewModel.LoadingState.LOADING_MODEM)

                is ModemState.Error -> {
                    model.hideProgress()
                    // An auth-required error is handled only for the listed modem types. Any other
                    // error, or an unlisted type, is tracked as `INIT_KO` without showing an
                    // error.
                    if (event.type is ModemState.ErrorType.RequireModemAuth && (listOf(Modem.Type.ZteMF286D, Modem.Type.ZteMF296D, Modem.Type.ZteMF297D, Modem.Type.GmID525, Modem.Type.TclHH132,
                    Modem.Type.TclHH516V, Modem.Type.TclHH516L, Modem.Type.OndaCP1200_IDU, Modem.Type.HuaweiB818_263, Modem.Type.ZteMF258A, Modem.Type.AskeyRTL6100VW, Modem.Type.AGMY2020Technicolor, Modem.Type.ZteH388X, Modem.Type.AGHPTechnicolor).contains((event.type as ModemState.ErrorType.RequireModemAuth).modemType))) {
                        // This list is the previous one without `AGMY2020Technicolor`, `ZteH388X`
                        // and `AGHPTechnicolor`, so those three are treated as not indoor.
                        val isIndoor = listOf(Modem.Type.ZteMF286D, Modem.Type.ZteMF296D, Modem.Type.ZteMF297D, Modem.Type.GmID525, Modem.Type.TclHH132,
                            Modem.Type.TclHH516V, Modem.Type.TclHH516L, Modem.Type.OndaCP1200_IDU, Modem.Type.HuaweiB818_263, Modem.Type.ZteMF258A, Modem.Type.AskeyRTL6100VW).contains((event.type as ModemState.ErrorType.RequireModemAuth).modemType)
                        // No model data is available yet, so the name is empty and the
                        // manufacturer is the normalized empty string.
                        model.modemInfo = WizardFwaViewModel.ModemInfo("", ("").normalizeManufacturer(), isIndoor)
                        model.updateLineInfo(modemLine.cliForUi, null, null)
                        model.showError(WizardFwaViewModel.ErrorState.MODEM_DISCOVERY, androidx.compose.animation.core.ModemDiscoveryLambdas(model))
                        // Even though a discovery error is shown, this path is tracked as
                        // `INIT_SUCCESS`.
                        model.trackInfoState(WizardFwaViewModel.TrackInfoState.INIT_SUCCESS)
                    } else model.trackInfoState(WizardFwaViewModel.TrackInfoState.INIT_KO)}

                is ModemState.Success -> {
                    model.hideProgress()
                    // Non-FWA responses are tracked as `INIT_KO` and leave `modemInfo` unchanged.
                    if (event.response.isFwa) {
                        if (event.response.isFwaIndoor) {
                            model.modemInfo = WizardFwaViewModel.ModemInfo(event.response.commercialName.orEmpty(), (event.response.manufacturer.orEmpty()).normalizeManufacturer(), event.response.isFwaIndoor)
                        } else if (event.response.isFwaOutdoor) {
                            // For outdoor units, the commercial name and vendor come from the
                            // outdoor unit data rather than from the response's own fields.
                            model.modemInfo = WizardFwaViewModel.ModemInfo(Modems.getCommercialNameByModelName(event.response.mobileLineStatus.oduData.deviceType, event.response.manufacturer, event.response.isFwaOutdoor), (event.response.mobileLineStatus.oduData.vendor).normalizeManufacturer(), event.response.isFwaIndoor)
                        }
                        model.trackInfoState(WizardFwaViewModel.TrackInfoState.INIT_SUCCESS)
                        model.updateLineInfo(modemLine.cliForUi, null, null)
                        // If the response is FWA but neither indoor nor outdoor, `modemInfo` is
                        // not reassigned here, so this check reads whatever value it already held.
                        if (model.modemInfo.isIndoor) {
                            // Indoor modems check the LTE session first, then whether a
                            // local-access indoor test is supported. If neither fails, no error is
                            // shown.
                            if (!event.response.mobileLineStatus.LteSession) {
                                model.showError(WizardFwaViewModel.ErrorState.NO_MOBILE_CONNECTION, androidx.compose.animation.core.FwaErrorLambdas(18))
                                model.trackInfoState(WizardFwaViewModel.TrackInfoState.TEST_UNSUPPORTED)
                            } else if (event.accessType == AccessType.Local && !Modem.fwaTestModemIndoorSupported(event.response)) {
                                model.showError(WizardFwaViewModel.ErrorState.OPERATION_NOT_SUPPORTED_INDOOR, androidx.compose.animation.core.FwaErrorLambdas(18))
                                model.trackInfoState(WizardFwaViewModel.TrackInfoState.TEST_UNSUPPORTED)
                            }
                        } else if (!event.response.mobileLineStatus.LteSession) {
                            model.showError(WizardFwaViewModel.ErrorState.NO_MOBILE_CONNECTION, androidx.compose.animation.core.FwaErrorLambdas(18))
                            model.trackInfoState(WizardFwaViewModel.TrackInfoState.TEST_UNSUPPORTED)
                        } else if (!model.userSession.isLoggedIn()) {
                            model.showError(WizardFwaViewModel.ErrorState.NOT_LOGGED, androidx.compose.animation.core.LoginLaunchLambdas(model, 19))
                            model.trackInfoState(WizardFwaViewModel.TrackInfoState.TEST_UNSUPPORTED)
                        } else if (modemLine.userLine == null) {
                            model.showError(WizardFwaViewModel.ErrorState.NOT_USER_LINE, androidx.compose.animation.core.FwaErrorLambdas(18))
                            model.trackInfoState(WizardFwaViewModel.TrackInfoState.TEST_UNSUPPORTED)
                        }
                    } else model.trackInfoState(WizardFwaViewModel.TrackInfoState.INIT_KO)
                }
            }
            // Whichever `ModemState` arrived, the callback returns `Unit` after updating the view
            // model.
            Unit
        } }

    }
}
