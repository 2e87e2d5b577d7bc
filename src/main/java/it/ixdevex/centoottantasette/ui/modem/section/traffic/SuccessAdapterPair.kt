/*
 * Pairs a successful modem state with the selected adapter type so both travel as one value.
 */
package it.ixdevex.centoottantasette.ui.modem.section.traffic

import it.ixdevex.centoottantasette.model.modem.ModemState

private object SuccessAdapterPair :
    Function2<ModemState.Success, DevicesTrafficViewModel.AdapterType, Pair<ModemState.Success, DevicesTrafficViewModel.AdapterType>> {

    /**
     * Order is fixed: state first, adapter type second.
     */
    override fun invoke(
        state: ModemState.Success,
        adapterType: DevicesTrafficViewModel.AdapterType
    ) = Pair(state, adapterType)
}
