package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.t0_2
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable
import api.ApiGwService
import api.ModernApiService
import coverage.CoverageRepository
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSection
import java.util.ArrayList

/**
 * Kinds of v_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object v_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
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
            1 -> {
                // A key may be registered once; a repeat throws before builder.c or entries is
                // changed.
                val builder = e as e2.f_2
                val viewportConstraint = v as e2.j_2
                val entries = builder.e
                val slotId = k
                if (entries.a(slotId)) {
                    throw IllegalArgumentException("Key $slotId was used multiple times ")
                }
                builder.c.remove(slotId)
                entries.m(slotId, viewportConstraint)
                e2.e_2(builder, slotId, viewportConstraint)
            }
            2 -> {
                CreateCoverageMapViewModel(
                    e as ModemRepository,
                    k as ModemFiles,
                    v as CoverageRepository,
                )
            }
        // From v_2, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                // Scales the current size by the value of minimumSize, for example 100 x 40 at
                // scale 1.5 gives 150 x 60.
                val minimumSize = k as n3_2<*>
                val lastSize = v as q1_2<Any?>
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
        else -> null
    }
}
