/*
 * Stores the arguments of one of two composable bodies in shared fields and replays them when
 * Compose invokes it with a Composer and change flags. The first constructor captures a ready
 * alert call, which invoke passes on unchanged to AlertTestFwa. The second constructor captures
 * screen state and four MutableState flags. For that case, invoke checks the flags in a fixed
 * priority (room alert, info dialog, measure list, SIM message) and shows only the first one that
 * is on. Callbacks for those dialogs are kept in the composer's remembered slots, so later
 * recompositions reuse them.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.compose.ui.PopupDialogs
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.ui.lineselect.StateToggleAction
import it.ixdevex.centoottantasette.ui.modem.section.improve.ToggleStateAction
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import app.ui.lambdas.BooleanStateSetter
import app.ui.components.TextProvider
import theme.ThemeLocals
import java.io.Serializable

/**
 * Body shared by two composable lambdas; [variant] 0 re-runs the room alert,
 * any other value shows whichever dialog is currently requested.
 */
class FwaTestContent : (Composer, Int) -> Unit {
    /**
     * Selects how invoke casts the shared fields back: 0 for the alert constructor, 1 for the
     * dialog-selector constructor.
     */
    val variant: Int
    /**
     * Each shared field holds a different type for each variant; the field name lists both roles
     * in constructor order.
     */
    val modifierOrUiState: Any?
    val roomOrItems: Serializable
    val testStateOrAlert: Any?
    val detailsOrInfoFlag: Any?
    val measureOrListFlag: Any?
    val onFinishTestOrSimFlag: Any?

    constructor(
        modifier: Modifier?,
        room: String,
        testState: TestFwaIndoorViewModel.TestState,
        testDetails: TestFwaIndoorViewModel.TestDetails,
        measure: CoverageFwaMeasure?,
        onFinishTest: () -> Unit,
        changed: Int,
    ) {
        variant = 0
        modifierOrUiState = modifier
        roomOrItems = room
        testStateOrAlert = testState
        detailsOrInfoFlag = testDetails
        measureOrListFlag = measure
        onFinishTestOrSimFlag = onFinishTest
    }

    constructor(
        uiState: TestFwaIndoorViewModel.UiState,
        items: ArrayList<*>,
        alertState: MutableState<AlertTestFwaData>,
        showInfo: MutableState<Boolean>,
        showList: MutableState<Boolean>,
        showSimAlert: MutableState<Boolean>,
    ) {
        variant = 1
        modifierOrUiState = uiState
        roomOrItems = items
        testStateOrAlert = alertState
        detailsOrInfoFlag = showInfo
        measureOrListFlag = showList
        onFinishTestOrSimFlag = showSimAlert
    }

    /**
     * The casts hold only because each constructor stores its own fixed types and sets variant to
     * match; mixing them would throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val modifier = modifierOrUiState as Modifier?
                val room = roomOrItems as String
                val testState = testStateOrAlert as TestFwaIndoorViewModel.TestState
                val testDetails = detailsOrInfoFlag as TestFwaIndoorViewModel.TestDetails
                val measure = measureOrListFlag as CoverageFwaMeasure?
                val onFinishTest = onFinishTestOrSimFlag as () -> Unit
                AlertTestFwaKt.AlertTestFwa(modifier, room, testState, testDetails, measure, onFinishTest, composer, updateChangedFlags(1))
            }
            else -> {
                val uiState = modifierOrUiState as TestFwaIndoorViewModel.UiState
                val items = roomOrItems as ArrayList<*>
                val alertState: State<AlertTestFwaData> = testStateOrAlert as MutableState<AlertTestFwaData>
                val showInfo = detailsOrInfoFlag as MutableState<Boolean>
                val showList = measureOrListFlag as MutableState<Boolean>
                val showSimAlert = onFinishTestOrSimFlag as MutableState<Boolean>
                // When the low two bits of changed equal 2, the caller reports no relevant change,
                // so the composer may skip this body and jump to the group end.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val show = alertState.value.show
                    var found: Any? = null
                    // Composer.Empty marks a remembered slot that has never been filled; seeing it
                    // triggers creation of the callback below.
                    val empty = Composer.Empty
                    // The if-chain fixes precedence: when the alert and the info flag are both on,
                    // only the alert is shown.
                    if (show) {
                        // Each branch opens its own replace group with a distinct key, so one
                        // dialog's remembered slots are never reused by another.
                        composer.startReplaceGroup(862230198)
                        val room = alertState.value.room
                        val testState = uiState.testState
                        // Linear scan for the first measure whose room matches the alert room. For
                        // example, rooms [Kitchen, Hall] with alert room Hall yield the second
                        // measure; no match leaves the measure null.
                        val iterator = uiState.coverage.measures.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.room == alertState.value.room) {
                                found = next
                                break
                            }
                        }
                        val measure = found as CoverageFwaMeasure?
                        val testDetails = uiState.testDetails
                        // The dismiss callback captures uiState, so it is rebuilt whenever a
                        // different uiState instance arrives; otherwise the remembered one is
                        // reused.
                        val stateChanged = composer.changedInstance(uiState)
                        var onDismiss = composer.rememberedValue()
                        if (stateChanged || onDismiss === empty) {
                            onDismiss = androidx.compose.foundation.f_2(5, uiState, alertState)
                            composer.updateRememberedValue(onDismiss)
                        }
                        AlertTestFwaKt.AlertTestFwa(null, room, testState, testDetails, measure, onDismiss as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    } else if (showInfo.value) {
                        composer.startReplaceGroup(-1357641758)
                        val info = uiState.infoState.info
                        // Built once on first composition and then reused; its only input is the
                        // showInfo holder.
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = StateToggleAction(showInfo, 1)
                            composer.updateRememberedValue(onDismiss)
                        }
                        TestFwaInfoDialogKt.TestFwaInfoDialog(null, info, onDismiss as () -> Unit, composer, 384)
                        composer.endReplaceGroup()
                    } else if (showList.value) {
                        composer.startReplaceGroup(-1357632551)
                        var onClose = composer.rememberedValue()
                        if (onClose === empty) {
                            onClose = ToggleStateAction(showList, 1)
                            composer.updateRememberedValue(onClose)
                        }
                        val closeAction = onClose as () -> Unit
                        // This is a second remembered slot in the same group. Slots are matched by
                        // call order, so the close and action callbacks must stay in this order.
                        var onAction = composer.rememberedValue()
                        if (onAction === empty) {
                            onAction = StateUpdateAction(showList, 0)
                            composer.updateRememberedValue(onAction)
                        }
                        PopupDialogs.ListPopup(null, items, closeAction, onAction as () -> Unit, composer, 3456)
                        composer.endReplaceGroup()
                    } else if (showSimAlert.value) {
                        composer.startReplaceGroup(-1357621103)
                        val defaultText = TextProvider.DEFAULT
                        composer.consume(ThemeLocals.LocalTheme).styles.body
                        val message = TextProvider("Per misurare la qualit\u00e0 del segnale FWA con lo smartphone serve una sim ExampleTel e la connessione dati attiva")
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = BooleanStateSetter(showSimAlert, 1)
                            composer.updateRememberedValue(onDismiss)
                        }
                        PopupDialogs.MessagePopup(null, null, message, null, null, onDismiss as () -> Unit,
                                composer, 196608, 27)
                        composer.endReplaceGroup()
                    } else {
                        // An empty group keeps the group structure consistent when no dialog is
                        // requested.
                        composer.startReplaceGroup(863659019)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
