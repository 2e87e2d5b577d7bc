package androidx.compose.foundation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.Function0
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment



/**
 * The object returned depends on c. Branches 0, 4, 5, 7 and any other value build a new object on
 * every call. Branches 1, 2, 3 and 6 hand back values held elsewhere. Any c outside 0..7 gets a
 * UDP socket.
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
