package androidx.compose.foundation.text

import coil3.util.FetcherServiceLoaderTarget
import defaults.DefaultFactory
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment
import locals.CompositionLocals
import shared.SharedValues
import theme.ThemeState
import kotlin.random.Random

/**
 * Kinds of MeshDetailFragmentFactory that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object MeshDetailFragmentFactoryUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                androidx.compose.ui.geometry.Offset.Zero
            }
            1 -> {
                // Reads the static holder before answering with no value.
                androidx.compose.foundation.text.contextmenu.provider.h_2.a
                null
            }
            2 -> {
                androidx.compose.material3.pulltorefresh.p_2()
            }
            3 -> {
                val value = coil3.util.l_2.a.value as List<*>
                // Sorting happens before the loop, so the pairs keep the comparator's order; an
                // empty list gives an empty result.
                val list = (value).sortedWith(coil3.o_2())
                val result = ArrayList<Pair<*, *>>()
                val size = list.size
                for (index in 0 until size) {
                    // Every element must be a FetcherServiceLoaderTarget, or this cast throws
                    // ClassCastException.
                    val target = list[index] as FetcherServiceLoaderTarget<Any>
                    val factory = target.factory()
                    val type = target.type()
                    result.add(Pair(factory, type))
                }
                result
            }
            4 -> {
                // Yields 65536 through Int.MAX_VALUE: the bound 2147418112 plus 65536 is 2^31, so
                // the largest result is 2^31 - 1 and the sum never overflows.
                Random.Default.nextInt(2147418112) + 65536
            }
            5 -> {
                // Reads the static holder before answering with no value.
                CompositionLocals.compositionLocal
                null
            }
            8 -> {
                Unit
            }
            9 -> {
                Unit
            }
            10 -> {
                DefaultFactory()
            }
            11 -> {
                AppComponentDelegate.instance.delegate.getNetworkClient()
            }
        // From MeshDetailFragmentFactory, moved here later (unchanged): 7, the else kind.
            7 -> {
                SharedValues.instance
            }
            99 /* the else kind */ -> {
                // Any kind outside 0..11, including negatives, answers ThemeState(0).
                ThemeState(0)
            }
        else -> null
    }
}
