/*
 * Holds a single value c whose kind depends on the constructor: an array of per-dimension
 * FloatSpringSpec used by get, or an optional LargeJpegImageQuirk used by b. Calling get on an
 * instance built for b, or b on one built with springs, fails its cast. On affected devices, b
 * cuts JPEG bytes at the end-of-image marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.os.Build
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import java.util.Locale

class n2_2 : Animations {

    val c : Any?

    constructor() {
        c = DeviceQuirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
    }

    constructor(f : Float, f1 : Float, o : AnimationVector) {
        // One spring per vector dimension, each sharing the damping ratio and stiffness, with that
        // dimension's visibility threshold.
        c = Array(o.size) { FloatSpringSpec(f, f1, o.get(it)) }
    }

    constructor(c : Any?) {
        this.c = c
    }

    override
    fun get(i : Int) : FloatAnimationSpec = (c as Array<FloatSpringSpec>)[i]

    // Returns the offset just past the JPEG end-of-image marker when the quirk applies,
    // otherwise the full array length.
    fun b(jpegBytes: ByteArray) : Int {

        // Starts just after the two-byte start-of-image marker.
        var i = 2
        return if ((c as LargeJpegImageQuirk?) == null || !(Build.BRAND.equals("Samsung", true)
                    && LargeJpegImageQuirk.SAMSUNG_DEVICE_MODELS.contains(Build.MODEL.uppercase(Locale.US))
                    || LargeJpegImageQuirk.isVivoProblematicDevice() || jpegBytes.size > 10000000)) {
            jpegBytes.size
        } else {
            var segment = -1
            // Each segment is 0xFF, a marker byte and a big-endian length counting itself, so the
            // next marker sits at i + length + 2; length 16 at i=2 moves to 20.
            outer@ while (i + 4 <= jpegBytes.size && jpegBytes[i] == 0xFF.toByte()) {
                val preMarker = i + 2
                val segmentLength: Int = (jpegBytes[preMarker].toInt() and 0xFF shl 8) or
                        (jpegBytes[i + 3].toInt() and 0xFF)
                i = if (jpegBytes[i + 1] == 0xDA.toByte()) {
                    var i2 = preMarker
                    // At start-of-scan, searches for FF D9 and returns the index after it; if none
                    // is found, the full size is returned.
                    while (i2 + 2 <= jpegBytes.size) {
                        if (jpegBytes[i2] == 0xff.toByte() && jpegBytes[i2 + 1] == 0xd9.toByte()) {
                            segment = i2 + 2
                            break@outer
                        }
                        i2++
                    }
                    break@outer
                } else i + segmentLength + 2
            }
            if (segment != -1) segment else jpegBytes.size
        }
    }
}
