/*
 * Supplies ViewModel creation extras for a fragment. It uses the caller's producer when that
 * producer exists and returns non-null, and otherwise falls back to the host activity's default
 * extras.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer(
    val extrasProducer: (() -> CreationExtras?)?,
    val fragment: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        val extras = if (producer != null) {
            producer()
        } else {
            null
        }
        // requireActivity throws when the fragment is not attached, so this must run only while it
        // has an activity.
        return extras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
