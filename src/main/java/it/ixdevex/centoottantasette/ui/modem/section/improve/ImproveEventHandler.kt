/*
 * Callback for an ImproveWirelessFragmentViewModel: index 0 publishes the received list as a Show
 * state, and any other index shows the generic loading message.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import it.ixdevex.centoottantasette.ui.base.ViewItem

import it.ixdevex.centoottantasette.R

internal class ImproveEventHandler(
    val viewModel: ImproveWirelessFragmentViewModel,
    val index: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // A null value fails at the !! below.
                val list = value as List<ViewItem<*>>?
                viewModel.viewStateSubject.onNext(ImproveWirelessFragmentViewModel.ViewState.Show(list!!))
            }
            else -> viewModel.showMessageRes(R.string.loading_generic, false)
        }
        return Unit
    }

}
