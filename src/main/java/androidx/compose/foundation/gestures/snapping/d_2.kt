/*
 * Bundles unrelated roles behind two untyped fields, c and e, whose contents depend on which
 * constructor built the object. The roles are a converter that parses a JSON response body, a
 * saver and restorer built from stored functions, pager snapping distance calculations, stack
 * trace trimming, emoji support for an EditText, a Compose state holding a MeasurePolicy, and a
 * Task completion listener. Each method casts c or e to the type its role expects, so an instance
 * only works with the methods that match its constructor, and any other call fails with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures.snapping

import android.content.res.TypedArray
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.d0_2
import androidx.compose.foundation.pager.i0_2
import androidx.compose.foundation.pager.n_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.LayoutNode
import bounds.IntRanges
import checks.Requirements
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonIOException
import com.google.gson.Strictness
import com.google.gson.stream.JsonToken
import com.google.gson.u_2
import emoji.EmojiConnection
import emoji.EmojiEditHelper
import emoji.EmojiKeyFilter
import emoji.EmojiWatcher
import errors.StateErrors
import http.ResponseContent
import input.InputConfig
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import json.JsonTokenReader
import resources.StyleableAttrs
import saver.SaveScope
import saver.StateSaver
import shared.TaskTracker
import trimming.TraceTrimmer

class d_2 : k_2, StateSaver, retrofit2.h_2, OnCompleteListener<Any?>, TraceTrimmer {

    /**
     * c holds the first constructor argument as given, and e holds the companion value, either
     * passed in or derived by the constructor.
     */
    @JvmField
    val c: Any?

    @JvmField
    val e: Any?

    constructor(c: Any?, e: Any?) {
        this.c = c
        this.e = e
    }

    /**
     * trim consults the vararg trimmers kept in c first, and the fresh e_2 stored in e is trim's
     * last step.
     */
    constructor(vararg c: TraceTrimmer) {
        this.c = c
        e = e_2()
    }

    constructor(c: LayoutNode?, h0: MeasurePolicy?) {
        this.c = c
        // Wrapping the policy in Compose mutable state lets h read it back through the state's
        // value.
        e = androidx.compose.runtime.mutableStateOf(h0)
    }

    constructor(c: ByteArrayInputStream?, config: InputConfig?, map: Map<*, *>?) {
        this.c = c
        // A null map gives an empty HashMap, and otherwise the entries are copied, so later edits
        // to the caller's map don't reach this object.
        e = if (map == null)
            HashMap<Any?, Any?>()
        else
            HashMap<Any?, Any?>(map)
    }

    constructor(c: PagerState?, e: n_2?, i0: i0_2?) {
        this.c = c
        this.e = e
    }

    constructor(c: EditText?) {
        this.c = c
        e = EmojiEditHelper(c)
    }

    /**
     * Parses a response body by passing a JsonTokenReader to e's b. The character reader is cached
     * on the body, so it is created only on first use and reused after that.
     */
    override fun a(o: Any?): Any? {
        val body = o as ResponseContent
        var reader = body.reader

        if (reader == null) {
            val source = body.source()
            val contentType = body.contentType()
            val charset: Charset
            if (contentType != null) {
                // The charset comes from the content type, and kotlin.text.a_2.b is used when
                // there is no content type or it names no charset.
                charset = contentType.charset(null) ?: kotlin.text.a_2.b
            } else {
                charset = kotlin.text.a_2.b
            }
            reader = ResponseContent.CharsetReader(source, charset)
            body.reader = reader
        }

        val jsonReader = JsonTokenReader(reader)
        jsonReader.setStrictness(Strictness.LEGACY_STRICT)
        try {
            val result = (e as u_2).b(jsonReader)
            // After one value is read, any token other than the end of the document means trailing
            // input, which is rejected rather than dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed whether parsing succeeds or throws, so it can't be read again
            // afterwards.
            body.close()
        }
    }

    override fun restore(o: Any?): Any? {
        // e must be a one-argument function, while save calls c as a two-argument one, so an
        // instance built from two functions serves as both saver and restorer.
        return (e as (Any?) -> Any?).invoke(o)
    }

    /**
     * Computes a signed snap distance from velocity f and projected distance f2. It counts in item
     * extents, where an extent is layout info c plus pagerState.p(), and clamps the target page to
     * the page range and to one page either side of the start.
     */
    override fun c(f: Float, f2: Float): Float {
        val pagerState = c as PagerState
        val spacing = pagerState.p()
        val layoutInfoState = pagerState.p
        val itemExtent = (layoutInfoState.value as d0_2).c + spacing
        // A zero extent returns 0 before it could be used as a divisor.
        if (itemExtent == 0) {
            return 0f
        }
        // A negative f starts one page after pagerState.e, and anything else starts at
        // pagerState.e.
        val startPage = if (f < 0f) pagerState.e + 1 else pagerState.e
        // toInt truncates toward zero: with f2 = 250 and an extent of 100 the move is 2 pages, so
        // a start of 3 targets 5.
        val targetPage = (f2 / itemExtent).toInt() + startPage
        val lastPage = pagerState.o()
        var magnitude = 0
        val clampedTarget = IntRanges.clamp(targetPage, 0, lastPage)
        pagerState.p()
        val pageExtent = (layoutInfoState.value as d0_2).c
        // The neighbours are computed in Long so that start − 1 and start + 1 can't wrap, then
        // they are limited to 0 and Int.MAX_VALUE before conversion.
        val start = startPage.toLong()
        val step = 1L
        val lowerPage = start - step
        val upperPage = start + step
        // Continuing the example, target 5 is pulled to 4 by the one-page bound, and (4 − 3) × 100
        // = 100 minus one extent leaves 0.
        val overshoot = Math.abs(
            (IntRanges.clamp(
                IntRanges.clamp(
                    clampedTarget,
                    (if (lowerPage < 0L) 0L else lowerPage).toInt(),
                    (if (upperPage > 2147483647L) 2147483647L else upperPage).toInt()
                ),
                0, pagerState.o()
            ) - startPage) * itemExtent
        ) - itemExtent
        if (overshoot >= 0) {
            magnitude = overshoot
        }
        // Returning 0 directly keeps a negative f from producing -0f through signum.
        if (magnitude == 0) return magnitude.toFloat()
        return Math.signum(f) * magnitude
    }

    /**
     * Finds the nearest item offsets at or below 0 (lower) and at or above 0 (upper) among
     * pagerState.n().g(). It then adjusts them using pagerState's e() and d() and e_2.u, and lets
     * e (an n_2) choose among lower, upper and 0.
     */
    override fun d(f: Float): Float {
        val pagerState = c as PagerState
        pagerState.n().l()
        val items = pagerState.n().g()
        val size = items.size
        var maxSnapDistanceMinusOffset = Float.NEGATIVE_INFINITY
        var minSnapDistanceMinusOffset = Float.POSITIVE_INFINITY
        // For example, offsets −120, 30 and 200 give lower −120 and upper 30, and an offset of
        // exactly 0 sets both to 0.
        for (index in 0 until size) {
            val item = items[index]
            androidx.activity.compose.i.r(pagerState.n())
            pagerState.n().d()
            pagerState.n().c()
            pagerState.n().h()
            val offset = item.offset
            pagerState.o()
            val offsetFromStart = offset.toFloat() - 0
            if (offsetFromStart <= 0f && offsetFromStart > maxSnapDistanceMinusOffset) {
                maxSnapDistanceMinusOffset = offsetFromStart
            }
            if (offsetFromStart >= 0f && offsetFromStart < minSnapDistanceMinusOffset) {
                minSnapDistanceMinusOffset = offsetFromStart
            }
        }
        // If only one side was found, its value fills the other, and with no items both stay +∞.
        if (maxSnapDistanceMinusOffset == Float.NEGATIVE_INFINITY) {
            maxSnapDistanceMinusOffset = minSnapDistanceMinusOffset
        }
        if (minSnapDistanceMinusOffset == Float.POSITIVE_INFINITY) {
            minSnapDistanceMinusOffset = maxSnapDistanceMinusOffset
        }
        // When pagerState.e() is false, upper becomes 0, and lower also becomes 0 if
        // e_2.u(pagerState, f) holds.
        if (!pagerState.e()) {
            if (e_2.u(pagerState, f)) {
                maxSnapDistanceMinusOffset = 0f
                minSnapDistanceMinusOffset = 0f
            } else {
                minSnapDistanceMinusOffset = 0f
            }
        }
        // When pagerState.d() is false, lower becomes 0, and upper also becomes 0 if
        // e_2.u(pagerState, f) does not hold.
        if (!pagerState.d()) {
            val forward = e_2.u(pagerState, f)
            maxSnapDistanceMinusOffset = 0f
            if (!forward) {
                minSnapDistanceMinusOffset = 0f
            }
        }
        val (lowerDistance, upperDistance) = Pair(
            maxSnapDistanceMinusOffset,
            minSnapDistanceMinusOffset
        )
        val finalDistance =
            ((e as n_2).invoke(f, lowerDistance, upperDistance) as Number).toFloat()
        // A choice other than lower, upper or 0 is reported through StateErrors but still
        // returned.
        if (finalDistance != lowerDistance && finalDistance != upperDistance && finalDistance != 0f) {
            StateErrors.report("Final Snapping Offset Should Be one of $lowerDistance, $upperDistance or 0.0")
        }

        // An infinite choice, such as +∞ left over from an empty item list, is returned as 0.
        if (finalDistance == Float.POSITIVE_INFINITY || finalDistance == Float.NEGATIVE_INFINITY) {
            // invalid result
            return 0f
        }
        return finalDistance
    }

    /**
     * Arrays of at most 1024 elements are returned unchanged. Longer ones go to the first trimmer
     * in c, and if the result still exceeds 1024, e_2.e from e shortens it.
     */
    override fun trim(array: Array<StackTraceElement>): Array<StackTraceElement> {
        if (array.size <= 1024) {
            return array
        }

        val trimmers = c as Array<TraceTrimmer>
        var trimmedArray = array

        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmedArray.size <= 1024) {
                break
            }
            trimmedArray = trimmer.trim(array)
        }

        if (trimmedArray.size > 1024) {
            return (e as e_2).e(trimmedArray)
        }
        return trimmedArray
    }

    override fun save(scope: SaveScope, a: Any?): Any? {
        return (c as (SaveScope, Any?) -> Any?).invoke(scope, a)
    }

    /**
     * Returns null for null and leaves NumberKeyListener and EmojiKeyFilter instances as they are.
     * Any other listener is wrapped in an EmojiKeyFilter, so calling this again on its result
     * doesn't wrap twice.
     */
    fun g(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            return if (listener is EmojiKeyFilter) {
                listener
            } else if (listener == null) {
                null
            } else if (listener is NumberKeyListener) {
                listener
            } else {
                EmojiKeyFilter(listener)
            }
        }
        return listener
    }

    fun h(): MeasurePolicy? {
        return (e as y1_2).value as MeasurePolicy?
    }

    /**
     * Reads attribute index 14 of StyleableAttrs.EDIT_TEXT_ATTRS as a boolean, defaulting to true,
     * and recycles the array before passing the value to k.
     */
    fun i(set: AttributeSet?, defStyleAttr: Int) {
        val context = (c as EditText).context
        val array: TypedArray = context.obtainStyledAttributes(
            set, StyleableAttrs.EDIT_TEXT_ATTRS,
            defStyleAttr, 0
        )
        var enabled = true
        try {
            if (array.hasValue(14)) {
                enabled = array.getBoolean(14, true)
            }
        } finally {
            array.recycle()
        }
        k(enabled)
    }

    /**
     * Returns null for a null connection and passes an existing EmojiConnection through unwrapped.
     * Any other connection is wrapped with the helper's text view and the editor info.
     */
    fun j(inputConnection: InputConnection?, info: EditorInfo?): EmojiConnection? {
        val helper = e as EmojiEditHelper
        val connection: InputConnection? = if (inputConnection == null) {
            null
        } else {
            val impl = helper.impl
            if (inputConnection is EmojiConnection) {
                inputConnection
            } else EmojiConnection(impl.textView, inputConnection, info)
        }
        return connection as EmojiConnection?
    }

    fun k(k: Boolean) {
        val watcher = (e as EmojiEditHelper).impl.watcher
        if (watcher.enabled != k) {
            // Nothing happens when the watcher is already in the requested state. On a change, a
            // registered init callback is removed from registry.b while the write lock of
            // registry.a is held.
            if (watcher.initCallback != null) {
                val registry = androidx.emoji2.text.d_2.a()
                val callback = watcher.initCallback
                Requirements.requireNonNull(callback, "initCallback cannot be null")
                val lock = registry.a
                lock.writeLock().lock()
                try {
                    registry.b.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = k
            // Only enabling refreshes the EditText with the registry's c() value, and disabling
            // just clears the flag.
            if (k) {
                EmojiWatcher.refresh(watcher.editText, androidx.emoji2.text.d_2.a().c())
            }
        }
    }

    /**
     * Once the task finishes, whatever its outcome, the completion source held in e is removed
     * from tracker.pending under the tracker's lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = c as TaskTracker
        val source = e as TaskCompletionSource<*>
        synchronized(tracker.lock) {
            tracker.pending.remove(source)
        }
    }
}
