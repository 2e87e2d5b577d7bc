/*
 * Returns the fragment it was built with, unchanged, each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer(val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
