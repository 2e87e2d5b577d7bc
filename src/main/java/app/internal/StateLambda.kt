/*
 * Bundles six two-argument lambda bodies selected by k. Branch 0 is a fold step that joins values
 * into a comma-separated string. Branch 1 walks an open-addressed table through its metadata
 * words. It saves each stored content into the holder's stateMap and returns that map, or null
 * when it is empty. Branch 2 shows one string resource, branch 3 returns Unit, and the last two
 * branches unwrap a layout direction value.
 */
package app.internal

import androidx.compose.foundation.lazy.x_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import layout.LayoutDirectionValue
import layout.LayoutDirections
import text.StaggeredGridIntervalContent
import text.TextMeasureScope
import text.TextStateHolder
import kotlin.jvm.functions.Function2

class StateLambda(val k: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a0: Any?, a1: Any?): Any? {
        when (k) {
            0 -> {
                // For example, "" and 5 give "5", and then "5" and 7 give "5, 7".
                return if ((a0 as String).isEmpty()) a1.toString() else "$a0, $a1"
            }
            1 -> {
                val items = a0 as TextMeasureScope
                val states = a1 as TextStateHolder
                val c = states.stateMap
                val ss = states.entryMap
                val _keys = ss.b
                val _values = ss.c
                val _meta = ss.a
                // last is the index of the final metadata word that gets scanned. With fewer than
                // two words, no slot is visited.
                val last = _meta.size - 2
                // Each metadata word covers eight slots; a byte below 0x80 marks a filled slot.
                if (last >= 0) {
                    var ci = 0
                    while (true) {
                        var slot = _meta[ci]
                        // When the masked test equals the mask itself, the word has no filled slot
                        // and is skipped.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // For each word before last this is 8. At ci == last, (ci -
                            // last).inv() is -1, and shifting it right by 31 gives 1, so only 7
                            // slots are read. For example, ci = 0 and last = 2 give 8.
                            val limit = 8 - (((ci - last).inv()) ushr 31)
                            var s = 0
                            while (s < limit) {
                                // Only the lowest byte is checked, and the shift below brings the
                                // next slot's byte into place.
                                if ((slot and 0xFFL) < 128L) {
                                    // For example, word 2 and slot 3 give table index 19.
                                    val i = (ci shl 3) + s
                                    val key = _keys[i]
                                    val raw = (_values[i] as StaggeredGridIntervalContent).save()
                                    // An empty save removes the key, so the map keeps only
                                    // non-empty entries.
                                    if (raw.isEmpty()) c.remove(key) else c[key] = raw
                                }
                                slot = slot shr 8
                                s++
                            }
                            if (limit != 8) break
                        }
                        if (ci == last) break
                        ci++
                    }
                }
                // null is returned when no entries remain.
                return c.takeIf { it.isNotEmpty() }
            }
            2 -> {
                val composer = a0 as Composer
                val intValue = a1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    x6_2.b(x_2.y(composer, it.ixdevex.centoottantasette.R.string.modem_devices_connected_all), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                return Unit
            }
            // a0 is ignored.
            4 -> return (a1 as LayoutDirections.LayoutDirectionHolder).value
            else -> {
                val _t = a1 as LayoutDirectionValue
                return _t.value
            }
        }
    }
}
