/*
 * Builds a modifier chain that starts with a value picked by orientation and then adds a v1_2
 * element whose h flag is always false. Arguments go to v1_2 by position, so bringIntoViewSpec
 * fills its g field and interactionSource its f field.
 */
@file:JvmName("w1_2")

package androidx.compose.foundation

import androidx.compose.foundation.gestures.Orientation

/**
 * Clips this modifier along [orientation] and then adds a [v1_2] element built from the given
 * settings.
 */
fun androidx.compose.ui.Modifier.a(
    state: androidx.compose.foundation.gestures.t0_2,
    orientation: Orientation,
    overscrollEffect: g1_2?,
    enabled: Boolean,
    flingBehavior: androidx.compose.foundation.gestures.w_2?,
    interactionSource: androidx.compose.foundation.interaction.l_2?,
    bringIntoViewSpec: androidx.compose.foundation.pager.l_2?,
): androidx.compose.ui.Modifier = n(
    if (orientation == Orientation.Vertical) {
        androidx.collection.c_2.m(androidx.compose.ui.Modifier, g2_2.a)
    } else {
        androidx.collection.c_2.m(androidx.compose.ui.Modifier, i0_2.a)
    }
).n(
    v1_2(
        overscrollEffect,
        bringIntoViewSpec,
        flingBehavior,
        orientation,
        state,
        interactionSource,
        enabled,
        false,
    )
)
