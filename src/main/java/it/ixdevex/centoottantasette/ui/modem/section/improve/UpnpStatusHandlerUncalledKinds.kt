package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

// Kinds of UpnpStatusHandler that nothing in the tree constructs, moved here unchanged from UpnpStatusHandler.kt.
object UpnpStatusHandlerUncalledKinds {
    fun kinds(index: Int, viewModel: BaseViewModel, enabled: Boolean, value: Any?): Any? {
        when (index) {
            0 -> {
                val improveViewModel = viewModel as ImproveWirelessFragmentViewModel
                val count = value as Int?
                improveViewModel.setSuggestionCount(count!!)
                // -1 always enables suggestions when enabled is true. Otherwise it enables them
                // only if the user line has Acotel.
                if (count == -1) {
                    if (!enabled) {
                        val userLine = (ModemStateStore.modemLine.get() as ModemLine).userLine
                        if (userLine != null && userLine.hasAcotel()) {
                            improveViewModel.setSuggestEnabled(true)
                        }
                    } else {
                        improveViewModel.setSuggestEnabled(true)
                    }
                }
            }
            else -> return null
        }
        return Unit
    }
}
