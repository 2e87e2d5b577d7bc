@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures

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
 * each instance runs one branch picked by kind, and payload and the argument are cast to that
 * branch's types, so a mismatched pair fails with ClassCastException at call time; any kind above
 * 20 falls to the last branch.
 */
class v0_2(val payload: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * the repository argument is not kept; kind 21 sends every call to the line-status mapping in
     * the last branch, with modem as the payload.
     */
    constructor(repository: ModemRepository, modem: AGSaveResponse?) : this(modem, 21)

    override fun invoke(tickputSelectedId: Any?): Any? = when (kind) {
        // the safe cast means nothing happens when the view's context does not implement
        // FragmentListener.
        12 -> payload.let { it as ComposeView }.let { view -> (tickputSelectedId as String).let { repeaterLink -> val activity = view.context as? FragmentListener
            activity?.onFragmentSelected(RepeaterDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_id", repeaterLink)
                }
            })
            Unit } }
        15 -> payload.let { it as MoreFragmentViewModel }.let { viewModel -> (tickputSelectedId as List<*>).let { menuList ->
            viewModel.stateSubject.onNext(MoreFragmentViewModel.MoreState.ShowItems(menuList as List<app.ui.components.ListMenuAdapter.Row>))
            Unit } }
        16 -> payload.let { it as TestWizardViewModel }.let { model -> (tickputSelectedId as TestWizardViewModel.UiState).let { state -> when (state) {
                is TestWizardViewModel.UiState.Success -> {
                    Logger.info("Tr-143 SpeedTest: ${state.result}")
                    trackEvent(Tr143TestTracking.tr143Ok)
                    // the speed is rounded up to one decimal, e.g. 12.34 becomes 12.4; going
                    // through toString keeps binary float digits out of the BigDecimal.
                    model.lineSpeed = BigDecimal(state.result.toString()).setScale(1, RoundingMode.UP)
                    val resultState = model.resultState
                    val userLine = model.userLine
                    // multiplying by 1000 turns 12.34 into 12340, and toInt drops any fraction
                    // left.
                    val speed = state.result * 1000
                    model.internetSpeed = speed
                    val speedValue = speed.toInt()
                    // getLineResult is called with the same arguments for the traffic light here,
                    // for the card, and again for the section result.
                    val semaforoTr143 = model.getLineResult(userLine, speedValue, model.agSaveResponse).second
                    val lineResult = model.getLineResult(userLine, speedValue, model.agSaveResponse)
                    resultState.semaforoTr143 = semaforoTr143
                    resultState.semaforoLine = lineResult.second
                    model.lineCard.postValue(
                        TestWizardLine(
                            androidx.compose.foundation.m_2.e("Linea ", model.modemLine.cliForUi),
                            model.lineDescription,
                            model.getLineIconRes(model.agSaveResponse.profiloTariffario),
                            model.getLineWarning(model.agSaveResponse.profiloTariffario),
                            if (userLine?.type != Line.Type.FTTH && model.agSaveResponse.velocitaMaxDownload != 0) {
                                // max download divided by 1000 and rounded, e.g. 100000 becomes
                                // "100" with the M suffix; it is left out for FTTH lines and when
                                // the value is 0.
                                androidx.camera.viewfinder.compose.j_2.b((model.agSaveResponse.velocitaMaxDownload / 1000.0f).roundToInt(), "M")
                            } else {
                                null
                            },
                            "${model.lineSpeed}M",
                            semaforoTr143.color,
                            lineResult.first,
                            if (userLine?.isFtth == true) {
                                // the key is chosen by line type in this order: FTTH, ADSL, FWA; a
                                // null userLine or any other type uses L2V.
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
                    model.onTestError(Triple(Const.ErrorInfo.Service.TEST_VELOX, Const.ErrorInfo.Error.ERROR, ""))}}
                // the end of the test is signalled after both success and error.
                TestWizardViewModel.notifyTestEnd(model)
                Unit
        } }
        else -> payload.let { it as AGSaveResponse? }.let { modemLine -> (tickputSelectedId as Either<*, *>).let { either -> ModemRepository.mapLineStatus(either, modemLine) } }

    }
}
