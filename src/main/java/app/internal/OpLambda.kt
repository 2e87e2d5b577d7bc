/*
 * Bundles five two-argument lambda bodies behind one Function2, with k choosing the body. Branch 0
 * is a fold step that adds a context element to an accumulated CoroutineContext while keeping any
 * ContinuationInterceptor as the last element. Branch 1 is a composable body that shows one string
 * resource. Branches 2 and 3 ignore their arguments and return a fixed value. Branch 4 and the
 * final branch turn values into saveable forms with the given TextMeasureScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.internal

import androidx.compose.foundation.lazy.x_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import collections.Lists
import app.ui.components.BaseWebViewClient
import text.TextMeasureScope
import units.ColorHolder
import units.ColorValue
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

/**
 * Any k other than 0 to 4 runs the final branch.
 */
class OpLambda(val k: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a0: Any?, a1: Any?): Any? {
        when (k) {
            0 -> {
                val acc = a0 as CoroutineContext
                val element = a1 as CoroutineContext.Element
                @Suppress("NAME_SHADOWING") var a1: Any? = a1
                // Removing the element's key first means an element with the same key is replaced,
                // not duplicated. When nothing else remains, the element alone is the result.
                val minusKey = acc.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) {
                    a1 = element
                } else {
                    // Keeps the interceptor as the last element of the combined context.
                    val interceptor = minusKey[ContinuationInterceptor]
                    a1 = if (interceptor == null) {
                        CombinedContext(minusKey, element)
                    } else {
                        val minusKey2 = minusKey.minusKey(ContinuationInterceptor)
                        if (minusKey2 === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(minusKey2, element), interceptor)
                        }
                    }
                }
                return a1
            }
            1 -> {
                val composer = a0 as Composer
                val intValue = a1 as Int
                // shouldExecute takes the flag check first and the low bit second, which is the
                // reverse of the order used with C elsewhere.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    x6_2.b(x_2.y(composer, it.ixdevex.centoottantasette.R.string.modem_devices_connected_connected_only), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Both arguments are ignored.
                return Unit
            }
            3 -> {
                BaseWebViewClient.state
                // false is returned whatever the arguments are.
                return false
            }
            4 -> {
                val ctx = a0 as TextMeasureScope
                // Each entry must be an AnnotatedString.Range, or the cast throws. An empty list
                // gives an empty list.
                return (a1 as List<*>).map { androidx.compose.ui.text.m_2.a(it as androidx.compose.ui.text.AnnotatedString.Range, androidx.compose.ui.text.m_2.b_5, ctx) }
            }
            else -> {
                // false stands for the unset value; otherwise both parts are saved.
                val ctx = a0 as TextMeasureScope
                val currentColor = a1 as ColorHolder?
                val c = ColorHolder.unset
                if (currentColor != null) {
                    // A holder equal to the unset value is saved as just false.
                    if (ColorHolder.same(currentColor.packed, c)) {
                        return false
                    }
                }
                // Builds a two-entry list: first the value taken from the packed color, then its
                // kind converted with ctx.
                return Lists.of(arrayOf<Any?>(ColorHolder.valueOf(currentColor!!.packed), androidx.compose.ui.text.m_2.a(ColorValue(ColorHolder.kindOf(currentColor.packed)), androidx.compose.ui.text.m_2.w, ctx)))
            }
        }
    }
}
