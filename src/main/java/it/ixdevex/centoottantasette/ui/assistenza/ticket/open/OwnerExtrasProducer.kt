/*
 * Resolves ViewModel creation extras for a lazily obtained store owner by trying three sources in
 * order: the caller's producer, then the owner's own default extras, then empty extras.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerExtrasProducer(
    val extrasProducer: (() -> CreationExtras?)?,
    val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        val extras = if (producer != null) {
            producer()
        } else {
            null
        }
        // Reading owner.value forces the lazy owner. An owner without a default factory yields
        // CreationExtras.Empty rather than null.
        return extras ?: if (owner.value is HasDefaultViewModelProviderFactory) {
            val hasDefault = owner.value as HasDefaultViewModelProviderFactory
            hasDefault.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
