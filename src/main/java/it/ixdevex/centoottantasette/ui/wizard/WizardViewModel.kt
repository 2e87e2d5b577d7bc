package it.ixdevex.centoottantasette.ui.wizard

import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import app.wizard.WizardDevicesView
import kotlin.text.p_2
import ui.card.ActionCard

internal class WizardViewModel(wizardState: WizardState, fragmentName: String?, gwRepository: GwRepository) : BaseViewModel() {
    val states: ObservableObserveOn<ViewState>

    init {
        val subject = BehaviorSubject<ViewState>()
        states = subject.k(bf.a_2.a())
        // Only DevicesWizard produces cards; any other state emits ShowItems with a null list.
        val list = when (wizardState) {

            is WizardState.DevicesWizard -> {
                val isDiscovered = wizardState.isModemDiscovered
                val action = when {
                    // When fragmentName matches WifiModemFragment's class name, closing the
                    // activity wins over the discovery check.
                    fragmentName != null && p_2.a0(WifiModemFragment::class.java.name, fragmentName, false) -> Action.Generic("action_close_activity")
                    isDiscovered -> Action.Generic("action_go_to_modem_wifi")
                    else -> Action.Generic("action_go_to_modem")
                }
                listOf(
                    WizardDevicesView().apply {
                        this.action = action
                    })
            }
            else -> null
        }

        // The only emission: one ShowItems, pushed during construction.
        subject.onNext(ViewState.ShowItems(list))
    }

    abstract class ViewState {
        /**
         * viewList is null when the wizard state has no cards.
         */
        data class ShowItems(val viewList: List<ActionCard>?) : ViewState()
    }
}
