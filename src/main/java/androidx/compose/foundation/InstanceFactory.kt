package androidx.compose.foundation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.Function0
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment

/**
 * The object returned depends on c; branch 5 builds a new fragment on every call. Kinds 0-4 and 6
 * were the libraries' own lambdas (Compose, kotlinx.serialization, service loading), which only
 * their copies called; 7 repeated the client certificate key store that CertClientProvider builds,
 * and the old catch-all (a UDP socket) had no caller. They are not here.
 */
class e1_2(@JvmField val c: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (c) {
            5 -> {
                val fragment: Fragment = SyreNiaFragment()
                val bundle = Bundle()
                // Arguments have to be set before the fragment is added. Setting them after its
                // state is saved throws.
                bundle.putBoolean("is_for_consumer", true)
                fragment.arguments = bundle
                fragment
            }
            else -> throw IllegalArgumentException("e1_2 kind $c")
        }
    }
}
