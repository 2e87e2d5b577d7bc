/*
 * Measures a lazy staggered grid. It turns the content padding and spacing into values for the
 * main and cross axes, derives child constraints from the incoming ones, and passes all of this
 * with the state to u_2. It then reads the first-visible index and offset arrays from state.c and
 * resizes them to measuredItems.s entries. These arrays and a rounded value from the state go to
 * x_2.d. That result is passed to state.g and returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.b1_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.foundation.lazy.layout.s0_2
import androidx.compose.foundation.lazy.layout.u0_2
import androidx.compose.ui.layout.m1_2
import androidx.compose.ui.unit.LayoutDirection

/**
 * Constructor parameter d is kept as the function field d and is invoked once per call to a, so
 * each measure pass uses whatever it returns at that time.
 */
class z_2(
    @JvmField val a: LazyStaggeredGridState,
    @JvmField val b: Orientation,
    @JvmField val c: a_2,
    d: uk.j_2<i>,
    @JvmField val e: b2_2,
    @JvmField val f: Float,
    @JvmField val g: kotlinx.coroutines.CoroutineScope,
    @JvmField val h: androidx.compose.ui.graphics.m0_2,
) : s0_2 {
    @JvmField
    val d: () -> i = d

    override fun a(
        measureScope: u0_2,
        constraints: Long,
    ): androidx.compose.ui.layout.i0_2 {
        val density: m1_2 = measureScope.e
        val contentPadding = e
        val bottomPadding = contentPadding.d
        val topPadding = contentPadding.b
        val state = a
        @Suppress("UNUSED_VARIABLE")
        val scrollPositionUpdateTrigger = state.v.value
        val hasLookaheadOccurred = state.a || density.S0()
        val orientation = b
        b1_2.a(constraints, orientation)
        val resolvedSlots = c.a(measureScope, constraints)
        val isVertical = orientation == Orientation.Vertical
        val itemProvider = d.invoke()

        val beforeLayoutDirection: LayoutDirection = density.layoutDirection
        // Padding depends on the axis. In vertical mode the before and after edges are top and
        // bottom. In horizontal mode they are w1_2.d and w1_2.c of the padding for the current
        // layout direction.
        val beforeContentPadding =
            density.i1(
                when (orientation) {
                    Orientation.Vertical -> topPadding
                    Orientation.Horizontal -> w1_2.d(contentPadding, beforeLayoutDirection)
                },
            )
        val afterLayoutDirection: LayoutDirection = density.layoutDirection
        val afterContentPadding =
            density.i1(
                when (orientation) {
                    Orientation.Vertical -> bottomPadding
                    Orientation.Horizontal -> w1_2.c(contentPadding, afterLayoutDirection)
                },
            )
        val crossLayoutDirection: LayoutDirection = density.layoutDirection
        // The cross-axis start swaps roles: vertical mode uses w1_2.d of the padding, and
        // horizontal mode uses the top padding.
        val crossAxisStartPadding =
            density.i1(
                when (orientation) {
                    Orientation.Vertical -> w1_2.d(contentPadding, crossLayoutDirection)
                    Orientation.Horizontal -> topPadding
                },
            )
        // If the axis size is 1000 and the paddings are 16 and 24, this gives 960. In the packed
        // offset below, the low half is masked with 0xffffffff so that a negative value cannot
        // spill into the high 32 bits.
        val mainAxisAvailable =
            (if (isVertical) g3.a_2.h(constraints) else g3.a_2.i(constraints)) -
                beforeContentPadding -
                afterContentPadding
        // Packed (x, y) offset of the content
        val contentOffset =
            if (isVertical) {
                (crossAxisStartPadding.toLong() shl 32) or (beforeContentPadding.toLong() and 0xffffffffL)
            } else {
                (beforeContentPadding.toLong() shl 32) or (crossAxisStartPadding.toLong() and 0xffffffffL)
            }
        val startPadding = w1_2.d(contentPadding, density.layoutDirection)
        // Both edge totals are independent of orientation and only feed the child constraints
        // below.
        val horizontalPadding = density.i1(w1_2.c(contentPadding, density.layoutDirection) + startPadding)
        val verticalPadding = density.i1(bottomPadding + topPadding)
        val pinnedItems: List<Int> =
            androidx.compose.foundation.lazy.layout.q_2.a(itemProvider, state.s, state.k)
        val childConstraints =
            g3.a_2.b(
                constraints,
                g3.b_2.g(horizontalPadding, constraints),
                0,
                g3.b_2.f(verticalPadding, constraints),
                0,
                10,
            )
        val spaceBetweenLines = density.i1(f)
        val isLookaheadPass = density.S0()
        val previousResult: b0_2 = state.b

        // u_2 runs before the index handling below, so measuredItems.s and measuredItems.r come
        // from this call.
        val measuredItems =
            u_2(
                state,
                pinnedItems,
                itemProvider,
                resolvedSlots,
                childConstraints,
                isVertical,
                measureScope,
                mainAxisAvailable,
                contentOffset,
                beforeContentPadding,
                afterContentPadding,
                spaceBetweenLines,
                g,
                hasLookaheadOccurred,
                previousResult,
                h,
            )

        val scrollPosition: f0_2 = state.c
        var firstVisibleIndices: IntArray = scrollPosition.b
        val lastKey = scrollPosition.g
        // With an empty stored array, 0 is the fallback index passed to m_2.a.
        val firstIndex: Int? =
            if (firstVisibleIndices.size > 0) {
                firstVisibleIndices[0]
            } else {
                null
            }
        val newIndex =
            androidx.compose.foundation.lazy.layout.m_2.a(itemProvider, lastKey, firstIndex ?: 0)
        // Only when ak.o_2.i0 returns false for the stored array and newIndex does the code record
        // newIndex in scrollPosition.h and rebuild the array.
        if (!ak.o_2.i0(firstVisibleIndices, newIndex)) {
            scrollPosition.h.d(newIndex)
            // The finally block passes the snapshot and read observer taken here to h_2.a_2.d even
            // if scrollPosition.a throws.
            val previousSnapshot = androidx.compose.runtime.snapshots.h_2.a_2.a()
            val readObserver = previousSnapshot?.e()
            val newSnapshot = androidx.compose.runtime.snapshots.h_2.a_2.b(previousSnapshot)
            try {
                firstVisibleIndices = scrollPosition.a.invoke(newIndex, firstVisibleIndices.size)
            } finally {
                androidx.compose.runtime.snapshots.h_2.a_2.d(previousSnapshot, newSnapshot, readObserver)
            }
            // scrollPosition.b and the value given to scrollPosition.c.p are both derived from the
            // same new array.
            scrollPosition.b = firstVisibleIndices
            val updatedIndex = f0_2.a(firstVisibleIndices)
            scrollPosition.c.p(updatedIndex)
        }

        var firstVisibleOffsets: IntArray = scrollPosition.d
        val laneCount = measuredItems.s
        // laneInfo.g() runs before any laneInfo.h call. A lane keeps a stored index other than -1,
        // lane 0 otherwise falls back to 0, and later lanes use x_2.c plus 1.
        if (firstVisibleIndices.size != laneCount) {
            val laneInfo: LazyStaggeredGridLaneInfo = measuredItems.r
            laneInfo.g()
            val indices = IntArray(laneCount)
            for (lane in 0 until laneCount) {
                val index =
                    if (lane < firstVisibleIndices.size && firstVisibleIndices[lane] != -1) {
                        firstVisibleIndices[lane]
                    } else if (lane == 0) {
                        0
                    } else {
                        // The packed argument has 0 in the high 32 bits and lane in the low 32
                        // bits. Lanes not yet filled still hold 0 in indices.
                        x_2.c(indices, (0L shl 32) or (lane.toLong() and 0xffffffffL)) + 1
                    }
                indices[lane] = index
                laneInfo.h(index, lane)
            }
            firstVisibleIndices = indices
        }
        // Offsets are resized separately from indices, and missing lanes copy the previous lane's
        // offset. For example, stored [12] with 3 lanes becomes [12, 12, 12].
        if (firstVisibleOffsets.size != laneCount) {
            val offsets = IntArray(laneCount)
            for (lane in 0 until laneCount) {
                offsets[lane] =
                    if (lane < firstVisibleOffsets.size) {
                        firstVisibleOffsets[lane]
                    } else if (lane == 0) {
                        0
                    } else {
                        offsets[lane - 1]
                    }
            }
            firstVisibleOffsets = offsets
        }

        // The value is state.w.b.e.value when this is not a lookahead pass and state.a is set, and
        // state.o otherwise. Math.round turns 3.6 into 4.
        val measureResult =
            x_2.d(
                measuredItems,
                Math.round(
                    if (!isLookaheadPass && state.a) {
                        (state.w.b.e.value as Number).toFloat()
                    } else {
                        state.o
                    },
                ),
                firstVisibleIndices,
                firstVisibleOffsets,
                true,
            )
        // state.g gets the same object that is returned, together with a fresh density.S0()
        // reading.
        state.g(measureResult, density.S0(), false)
        return measureResult
    }
}
