/*
 * Factory lambda that ignores the CreationExtras it is given and builds a new OduModemViewModel
 * from its repository and context on each call.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.content.Context

import androidx.lifecycle.viewmodel.CreationExtras

import it.ixdevex.centoottantasette.data.repository.ModemRepository

internal class OduModemViewModelInitializer(
    private val modemRepository: ModemRepository,
    private val context: Context,
) : (CreationExtras) -> OduModemViewModel {
    override fun invoke(initializer: CreationExtras): OduModemViewModel {
        return OduModemViewModel(modemRepository, context)
    }
}
