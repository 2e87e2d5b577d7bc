/*
 * Returns the host activity's default ViewModel factory, read again on each call, so the fragment
 * must be attached to an activity whenever it is invoked.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer(val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
