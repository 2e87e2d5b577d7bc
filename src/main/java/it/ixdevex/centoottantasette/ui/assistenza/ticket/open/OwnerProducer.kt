/*
 * Defers to the wrapped owner producer, calling it anew on every invoke and returning whatever
 * owner it yields.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
