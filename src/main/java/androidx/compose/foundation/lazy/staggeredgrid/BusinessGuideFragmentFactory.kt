package androidx.compose.foundation.lazy.staggeredgrid

import android.os.Bundle
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment

/**
 * Merged factory of the "more" menu; kind 3 (the only one the built code constructs) makes the
 * assistance guide for business customers: a new SyreNiaFragment with is_for_consumer false.
 */
class BusinessGuideFragmentFactory(@JvmField val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            else -> {
                val fragment: Fragment = SyreNiaFragment()
                val bundle = Bundle()
                bundle.putBoolean("is_for_consumer", false)
                fragment.arguments = bundle
                fragment
            }
        }
    }
}
