/*
 * Returns a new AssistenzaSosPcFragmentViewModel whatever class is requested; the unchecked cast
 * holds only when that type is asked for.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistenzaSosPcViewModelFactory :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssistenzaSosPcFragmentViewModel() as T
    }
}
