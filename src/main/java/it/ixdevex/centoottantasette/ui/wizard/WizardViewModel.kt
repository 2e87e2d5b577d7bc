/*
 * Builds the wizard's screen state once, at construction, from the given WizardState and the name
 * of the calling fragment. Only a DevicesWizard yields a card list: one WizardDevicesView whose
 * action depends on where the user came from. Any other state yields a null list. The state is
 * pushed into a BehaviorSubject, so every later subscriber to states still receives it, delivered
 * on the Android main thread.
 */
package it.ixdevex.centoottantasette.ui.wizard

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import app.wizard.WizardDevicesView
import ui.card.ActionCard

internal class WizardViewModel(wizardState: WizardState, fragmentName: String?, gwRepository: GwRepository) : BaseViewModel() {
    val states: Observable<ViewState>

    init {
        val subject = BehaviorSubject.create<ViewState>()
        states = subject.observeOn(AndroidSchedulers.mainThread())
        val list = when (wizardState) {

            is WizardState.DevicesWizard -> {
                val isDiscovered = wizardState.isModemDiscovered
                val action = when {
                    // Case-sensitive match on the full class name. Coming from WifiModemFragment
                    // closes the activity, and this check wins over isDiscovered. Otherwise a
                    // discovered modem leads to its Wi-Fi section.
                    fragmentName != null && WifiModemFragment::class.java.name.equals(fragmentName, false) -> Action.Generic("action_close_activity")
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

        subject.onNext(ViewState.ShowItems(list))
    }

    /**
     * ShowItems is the only ViewState shown; a null viewList means the wizard state produced no
     * cards.
     */
    abstract class ViewState {
        data class ShowItems(val viewList: List<ActionCard>?) : ViewState()
    }
}
