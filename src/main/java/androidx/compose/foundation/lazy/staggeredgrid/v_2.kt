@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.t0_2
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable

import api.ApiGwService
import api.ModernApiService


import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSection

import java.util.ArrayList

/**
 * A single Function1 whose branch is chosen by c; e, k and v hold the values each branch casts to
 * its own types.
 */
class v_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts e, k, v and argument to fixed types, so pairing a value of c with the
     * wrong captures throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        return when (c) {
            0 -> {
                val items = e as ArrayList<d0_2>
                val scope = k as u_2
                val layoutScope = v as t0_2
                val placementScope = argument as Placeable.PlacementScope
                for (item in items) {
                    val isReversedLayout = layoutScope.S0()
                    val isVertical = item.d
                    // While item.o is still Int.MIN_VALUE, f1.d_2.a is called with the "position()
                    // should be called first" message.
                    if (item.o == Int.MIN_VALUE) {
                        f1.d_2.a("position() should be called first")
                    }
                    val placeables = item.c
                    for (i in placeables.indices) {
                        val placeable = placeables[i]
                        val crossAxis =
                            item.p - if (isVertical) placeable.e else placeable.c
                        val mainAxisSize = item.q
                        val itemOffset = item.t
                        val placementAnimation = item.j.a(i, item.b)
                        val layer: GraphicsLayer?
                        var baseOffset = itemOffset
                        if (placementAnimation != null) {
                            // In a reversed layout the stored offset is reset to the base offset,
                            // no animated offset is added, and m is not updated below.
                            if (isReversedLayout) {
                                placementAnimation.r = baseOffset
                            } else {
                                // LazyLayoutItemAnimation.s in r means no previous offset was
                                // recorded, so the current offset is used as the start.
                                val previousRawOffset =
                                    if (g3.j_2.b(placementAnimation.r, LazyLayoutItemAnimation.s)) {
                                        baseOffset
                                    } else {
                                        placementAnimation.r
                                    }
                                val newOffset =
                                    g3.j_2.d(
                                        previousRawOffset,
                                        (placementAnimation.q.value as g3.j_2).a,
                                    )
                                // Stop the animation when the item stays outside the visible bounds
                                if (item.m(baseOffset) <= crossAxis && item.m(newOffset) <= crossAxis ||
                                    item.m(baseOffset) >= mainAxisSize && item.m(newOffset) >= mainAxisSize
                                ) {
                                    placementAnimation.b()
                                }
                                // The animated offset replaces the base only after the bounds
                                // check, which looks at both the old and the new position.
                                baseOffset = newOffset
                            }
                            layer = placementAnimation.n
                        } else {
                            layer = null
                        }
                        // scope.i is added last, so animated and plain items get the same shift.
                        val rawOffset = g3.j_2.d(baseOffset, scope.i)
                        // Only non-reversed items with an animation record their final placed
                        // offset in m.
                        if (!isReversedLayout && placementAnimation != null) {
                            placementAnimation.m = rawOffset
                        }
                        // Items whose animation carries a layer are placed through B with that
                        // layer; all others go through A.
                        if (layer != null) {
                            Placeable.PlacementScope.B(
                                placementScope,
                                placeable,
                                rawOffset,
                                layer,
                            )
                        } else {
                            Placeable.PlacementScope.A(
                                placementScope,
                                placeable,
                                rawOffset,
                            )
                        }
                    }
                }
                Unit
            }
            // Both paths send the same body; only the service and the endpoint path depend on
            // useModernApi().
            3 -> {
                val modemSettings = e as ImproveSection
                val gateway = k as String
                val serviceId = v as String
                val repository = modemSettings.generalApiRepository
                if (repository.useModernApi()) {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    val modernApiGw = repository.modernApi.b as ModernApiService
                    modernApiGw
                        .checkCustomerOperation(
                            "cbe/bu/tim/modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                } else {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    val legacyApiGw = repository.legacyApi.b as ApiGwService
                    legacyApiGw
                        .checkCustomerOperation(
                            "api/v1/my-tim-modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                }
            }
            else -> {
                // Scales the current size by the value of minimumSize, for example 100 x 40 at
                // scale 1.5 gives 150 x 60.
                val minimumSize = k as State<*>
                val lastSize = v as MutableState<Any?>
                val currentSize = argument as androidx.compose.ui.geometry.Size
                val scale = (minimumSize.value as Number).toFloat()
                // Width is packed in the high 32 bits, height in the low 32 bits
                val width = Float.fromBits((currentSize.packedValue shr 32).toInt()) * scale
                val height = Float.fromBits((currentSize.packedValue and 0xffffffffL).toInt()) * scale
                // lastSize is written only when width or height differs, so an unchanged result
                // causes no state write.
                if (Float.fromBits(((lastSize.value as androidx.compose.ui.geometry.Size).packedValue shr 32).toInt()) != width ||
                    Float.fromBits(((lastSize.value as androidx.compose.ui.geometry.Size).packedValue and 0xffffffffL).toInt()) != height
                ) {
                    // The mask keeps a height with its sign bit set from filling the upper 32 bits
                    // that hold the width.
                    lastSize.value =
                        androidx.compose.ui.geometry.Size((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
                }
                Unit
            }
        }
    }
}
