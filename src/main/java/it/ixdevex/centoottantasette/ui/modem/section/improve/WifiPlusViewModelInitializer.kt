/*
 * Acts as a factory function that builds a WifiPlusConfigurationViewModel from the repository and
 * context given at construction. The CreationExtras argument is ignored, so each call returns a
 * new view model with the same dependencies.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context

import androidx.lifecycle.viewmodel.CreationExtras

import it.ixdevex.centoottantasette.data.repository.GwRepository

internal class WifiPlusViewModelInitializer(
    private val gwRepository: GwRepository,
    private val context: Context,
) :
    Function1<CreationExtras, WifiPlusConfigurationViewModel> {
    override fun invoke(initializer: CreationExtras): WifiPlusConfigurationViewModel {
        return WifiPlusConfigurationViewModel(
            gwRepository = gwRepository, context = context
        )
    }
}
