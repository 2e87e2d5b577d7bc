/*
 * Hands out the host activity's ViewModelStore, so ViewModels kept through it live at activity
 * scope; the fragment must be attached when it is invoked.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityStoreProducer(val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
