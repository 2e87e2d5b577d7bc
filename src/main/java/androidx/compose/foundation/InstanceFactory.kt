package androidx.compose.foundation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.Function0
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment



/**
 * Only kind 5 is left here (the other kinds are in e1_2UncalledKinds): every c builds a new
 * fragment on every call.
 */
class e1_2(@JvmField val c: Int) : Function0<Any?> {


    override fun invoke(): Any? {
        return when (c) {
            else -> { // kind 5, the only kind left that the tree constructs
                val fragment: Fragment = SyreNiaFragment()
                val bundle = Bundle()
                // Arguments have to be set before the fragment is added. Setting them after its
                // state is saved throws.
                bundle.putBoolean("is_for_consumer", true)
                fragment.arguments = bundle
                fragment
            }
        }
    }
}
