/*
 * Holds two unrelated single-argument callbacks in one class, with c fixed by the constructor
 * used. Kind 0 is a placement block: it passes the value from u1_2.a to the captured state's
 * controller with vertical orientation, then places the captured Placeable at x 0 with a vertical
 * offset read back from that controller. Kind 1 runs against a composition and prunes entries of a
 * tracked hash map whose stored token differs from the current one, detaching the scope from the
 * composition's maps for each stale key.
 */
package androidx.compose.foundation.text

import androidx.collection.c0_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.layout.Placeable
import maps.ScopeMaps

class o2_2 : Function1<Any?, Any?> {

    /**
     * 0 for the placement branch and 1 for the pruning branch.
     */
    @JvmField
    val c: Int

    /**
     * k, v and e change meaning by kind: the state, the Placeable and an Int passed to the
     * controller for kind 0; the scope, the tracked map and the current token for kind 1.
     */
    @JvmField
    val k: Any?

    @JvmField
    val v: Any?

    @JvmField
    val e: Int

    constructor(k: p2_2, v: Placeable, e: Int) {
        c = 0
        this.k = k
        this.v = v
        this.e = e
    }

    constructor(k: l2_2, e: Int, v: c0_2) {
        c = 1
        this.k = k
        this.e = e
        this.v = v
    }

    override fun invoke(p1: Any?): Any? = when (c) {
        0 -> run {
            val layoutState = k as p2_2
            val placeable = v as Placeable
            val scope = p1 as Placeable.PlacementScope
            val index = layoutState.c
            val controller = layoutState.b
            val transformed = layoutState.d
            val layoutResult = layoutState.e.invoke()
            // A null layout result is passed on as null through the safe call.
            val rect = u1_2.a(scope, index, transformed, layoutResult?.a, false, placeable.c)
            val orientation = Orientation.Vertical
            val height = placeable.e
            // Orientation is fixed to vertical, and the captured Int e and the placeable's e go
            // along with the value from u1_2.a.
            controller.a(orientation, rect, e, height)
            // The controller's o() is negated and rounded to get the y offset, so 12.6 becomes
            // -13, while x stays 0.
            val offset = Math.round(-controller.a.o())
            Placeable.PlacementScope.y(scope, placeable, 0, offset)
            Unit
        }
        else -> run {
            val scope = k as l2_2
            val tracked = v as c0_2
            val composition = p1 as w_2
            val token = scope.e
            val current = e
            // Pruning runs only when the scope's token still equals the captured one, the map is
            // the scope's current f and the composition is an a0_2; otherwise nothing changes.
            if (token == current && tracked == scope.f && composition is a0_2) {
                // Walks the hash map's control bytes and drops entries recorded with another token.
                val metadata = tracked.a
                // Index of the last group; with fewer than two metadata words it is negative and
                // nothing is scanned.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var slot = metadata[groupIndex]
                        // A group is skipped only when every one of its eight bytes has the top
                        // bit set and the lowest bit clear; a byte below 128 fails that test, so
                        // any group holding an entry is scanned.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // Every group scans 8 bytes except the last, which scans 7: with
                            // lastIndex 2, groups 0 and 1 give count 8 and group 2 gives 8 - 1 =
                            // 7.
                            val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (entry in 0 until count) {
                                // A low byte under 128 marks a filled slot, and the slot index is
                                // the group times 8 plus the position, so group 1, entry 2 is slot
                                // 10.
                                if ((slot and 0xffL) < 128L) {
                                    val slotIndex = (groupIndex shl 3) + entry
                                    val key = tracked.b[slotIndex]
                                    // An entry is stale when the value stored with its key differs
                                    // from the current token.
                                    val stale = tracked.c[slotIndex] != current
                                    if (stale) {
                                        val map = composition.M
                                        ScopeMaps.remove(map, key, scope)
                                        if (key is androidx.compose.runtime.o0_2) {
                                            // An o0_2 key leaves composition.Y only when map.b
                                            // returns false for it after this scope's removal, and
                                            // scope.g, when present, gets k with the key either
                                            // way.
                                            if (!map.b(key)) {
                                                ScopeMaps.removeKey(composition.Y, key)
                                            }
                                            val derived = scope.g
                                            if (derived != null) {
                                                derived.k(key)
                                            }
                                        }
                                    }
                                    if (stale) {
                                        // The stale slot is removed only after its scope links are
                                        // dropped, and the scan continues from the local copy of
                                        // the control word, so the removal doesn't disturb the
                                        // walk.
                                        tracked.g(slotIndex)
                                    }
                                }
                                slot = slot shr 8
                            }
                            // A count below 8 means the last group has just been scanned.
                            if (count != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
            }
            Unit
        }
    }
}
