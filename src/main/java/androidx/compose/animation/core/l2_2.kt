@file:JvmName("l2_2")

package androidx.compose.animation.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Converts a [Dp] value to an [AnimationVector1D] and back.
 */
@JvmField
val a = b2_2<Dp, AnimationVector1D>(
    { AnimationVector1D(it.value) },
    { Dp(it.value) }
)

/**
 * Converts a [Float] value to an [AnimationVector1D] and back.
 */
@JvmField
val b = b2_2<Float, AnimationVector1D>(
    { AnimationVector1D(it) },
    { it.value }
)

/**
 * Converts a [Color] to an [AnimationVector4D] holding alpha, red, green and blue, and back.
 */
@JvmField
val c = b2_2<Color, AnimationVector4D>(
    {
        // Alpha goes first, so v1 is alpha and v2 to v4 are red, green and blue. The reverse
        // conversion below depends on this exact order.
        AnimationVector4D(it.alpha, it.red, it.green, it.blue)
    },
    {
        // Reads v1 back as alpha to mirror the order above. Changing only one side would shift
        // every channel by one after a round trip.
        Color(red = it.v2, green = it.v3, blue = it.v4, alpha = it.v1)
    }
)

/**
 * Converts an [Offset] to an [AnimationVector2D] holding x and y, and back.
 */
@JvmField
val d: b2_2<Offset, AnimationVector2D> =
    b2_2(
        { AnimationVector2D(it.x, it.y) },
        { Offset(it.v1, it.v2) }
    )

/**
 * Converts a [Size] to an [AnimationVector2D] holding width and height, and back.
 */
@JvmField
val e: b2_2<Size, AnimationVector2D> =
    b2_2(
        { AnimationVector2D(it.width, it.height) },
        { Size(it.v1, it.v2) }
    )

/**
 * Converts an [IntOffset] to an [AnimationVector2D] holding x and y, and back.
 */
@JvmField
val f: b2_2<IntOffset, AnimationVector2D> =
    b2_2(
        { AnimationVector2D(it.x.toFloat(), it.y.toFloat()) },
        { IntOffset(it.v1.roundToInt(), it.v2.roundToInt()) }
    )

/**
 * Converts an [IntSize] to an [AnimationVector2D] holding width and height, and back.
 */
@JvmField
val g: b2_2<IntSize, AnimationVector2D> =
    b2_2(
        { AnimationVector2D(it.width.toFloat(), it.height.toFloat()) },
        { IntSize(it.v1.roundToInt().coerceAtLeast(0), it.v2.roundToInt().coerceAtLeast(0)) }
    )

/**
 * Converts a [Rect] to an [AnimationVector4D] holding left, top, right and bottom, and back.
 */
@JvmField
val h: b2_2<Rect, AnimationVector4D> =
    b2_2(
        {
            // Edges are stored in the order the Rect constructor takes them, so v1 to v4 map
            // straight back below.
            AnimationVector4D(it.left, it.top, it.right, it.bottom)
        },
        {
            // Nothing here keeps left below right or top below bottom, so the values are used
            // exactly as given.
            Rect(it.v1, it.v2, it.v3, it.v4)
        }
    )

/**
 * Converts a [Rect] to an [AnimationVector4D] holding left, top, right and bottom, and back.
 */
@JvmField
val i = b2_2<Rect, AnimationVector4D>(
    { AnimationVector4D(it.left, it.top, it.right, it.bottom) },
    { Rect(it.v1, it.v2, it.v3, it.v4) }
)
