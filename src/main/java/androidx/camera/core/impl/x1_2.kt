/*
 * Wraps one object in the field c and lets each method treat it as a different type. Notification
 * methods read c as a Bundle, resolving keys that start with "gcm.n." and falling back to
 * "gcm.notification." keys and to localized string resources. Lookup methods read c as an
 * ArrayList of t1_2 entries. Canvas methods read c as a CanvasScope.CanvasHolder and decode sizes
 * and points packed into a Long. The remaining overrides read c as a Predicate, a
 * ProcessingCaptureSession, a ContextModule or an h_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.compose.animation.core.h_2
import androidx.compose.animation.core.n2_2
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.t0_2
import drawing.CanvasScope
import functions.OneArgAction
import futures.ResultCallback
import modules.ContextModule
import org.json.JSONArray
import org.json.JSONException
import providers.InstanceProvider
import registry.ListenerRegistry
import java.util.ArrayList
import java.util.HashSet
import java.util.MissingFormatArgumentException

/**
 * Each method casts c to the type it needs, so calling a method that does not match the held
 * object throws ClassCastException.
 */
class x1_2(@JvmField val c: Any) : InstanceProvider, ResultCallback,
    androidx.compose.foundation.gestures.snapping.b_2, com.annimon.stream.function.Predicate {

    /**
     * The wrapper holds a shallow copy, so keys added to or removed from the caller's bundle later
     * are not seen here.
     */
    constructor(b: Bundle) : this(Bundle(b) as Any)
    /**
     * The list is copied, so later changes to the caller's list do not change the lookups.
     */
    constructor(components: List<*>) : this(ArrayList(components) as Any)

    // Animates towards the signed distance, using velocity for the start state and the direction.
    override suspend fun a(
        scope: androidx.compose.foundation.gestures.k0_2,
        distance: Float,
        velocity: Float,
        onStep: OneArgAction
    ): androidx.compose.foundation.gestures.snapping.a_2 {
        val state = androidx.collection.c_2.f(28, 0.0f, velocity)
        
        // The sign comes from velocity and the size from distance, so distance -40 with velocity
        // 300 gives a target of 40.
        val target = androidx.compose.foundation.gestures.snapping.j_2.b(
            scope,
            Math.signum(velocity) * Math.abs(distance),
            distance,
            state,
            c as h_2,
            onStep
        )
        return target as androidx.compose.foundation.gestures.snapping.a_2
    }

    override fun zza(): Any {
        // Requires c to be a ContextModule whose contextHolder is an n2_2 holding a Context in its
        // own c.
        val context = ((c as ContextModule).contextHolder as n2_2).c as Context
        TwoNumberConcat.concat(android.os.Process.myUid(), android.os.Process.myPid(), "UID: [", "]  PID: [", "] ") + "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val listenerRegistry = ListenerRegistry()
        HashSet<Any?>()
        context.getApplicationContext()
        // A new ListenerRegistry is created on every call.
        return listenerRegistry
    }

    companion object {
        // Whether the bundle carries the "gcm.n.e" flag under either key prefix.
        @JvmStatic
        fun m(from: Bundle): Boolean {
            // Only the exact string "1" counts, unlike g, which also accepts "true". For "gcm.n.e"
            // the second key tried is "gcm.notification.e".
            return "1" == from.getString("gcm.n.e") ||
                "1" == from.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        // Simple class names of the held entries, joined with " | ".
        @JvmStatic
        fun q(components: x1_2): String {
            val names = ArrayList<String>()
            // With an empty list the join gives an empty string. Entries of types A and B give "A
            // | B".
            for (component in components.c as ArrayList<t1_2>) {
                names.add(component.javaClass.simpleName)
            }
            return java.lang.String.join(" | ", names)
        }

        // Drops the "gcm.n." prefix from a key.
        @JvmStatic
        fun s(input: String): String {
            return if (input.startsWith("gcm.n.")) {
                // Six is the length of "gcm.n.", so "gcm.n.title" becomes "title". Keys with other
                // prefixes, such as "gcm.notification.title", come back unchanged.
                input.substring(6)
            } else {
                input
            }
        }
    }


    /**
     * Like c, r, l, o and p, this draws on the canvas of the held CanvasHolder.
     */
    fun b(path: Path) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        canvas.i(path)
    }

    fun c(left: Float, top: Float, right: Float, bottom: Float, density: Int) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        canvas.o(left, top, right, bottom, density)
    }

    // Whether any held entry is an instance of the given class.
    fun d(clazz: Class<*>): Boolean {
        for (obj in c as ArrayList<t1_2>) {
            if (clazz.isAssignableFrom(obj.javaClass)) {
                return true
            }
        }
        return false
    }

    // The first held entry of exactly the given class, or null.
    fun e(clazz: Class<*>): t1_2? {
        for (obj in c as ArrayList<t1_2>) {
            if (obj.javaClass == clazz) {
                return obj
            }
        }
        return null
    }

    // All held entries that are instances of the given class.
    fun f(clazz: Class<*>): ArrayList<Any?> {
        val filtered = ArrayList<Any?>()
        for (obj in c as ArrayList<t1_2>) {
            if (clazz.isAssignableFrom(obj.javaClass)) {
                filtered.add(obj)
            }
        }
        return filtered
    }

    fun g(key: String): Boolean {
        val rawString = k(key)
        // A missing key gives null, and parseBoolean(null) is false. "TRUE" is accepted because
        // parseBoolean ignores case.
        return "1" == rawString || java.lang.Boolean.parseBoolean(rawString)
    }

    fun h(key: String): Int? {
        val rawString = k(key)
        // Missing or empty values return null without logging. A value such as "12a" logs a
        // warning and also returns null.
        if (!TextUtils.isEmpty(rawString)) {
            try {
                return Integer.parseInt(rawString)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + s(key) + "(" + rawString + ") into an int")
            }
        }
        return null
    }

    fun i(key: String): JSONArray? {
        val rawString = k(key)
        // Missing, empty and malformed values all return null, so callers cannot tell them apart.
        if (!TextUtils.isEmpty(rawString)) {
            try {
                return JSONArray(rawString)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + s(key) + ": " + rawString + ", falling back to default")
            }
        }
        return null
    }

    // The plain value, else the string resource named by "<key>_loc_key" formatted with "<key>_loc_args".
    fun j(packageName: String, resources: Resources, key: String): String? {
        var result = k(key)
        if (!TextUtils.isEmpty(result)) {
            return result
        }
        // This branch is reached only when the plain key has no non-empty value.
        val rawString = k("${key}_loc_key")
        if (TextUtils.isEmpty(rawString)) {
            return null
        }
        val resourceId = resources.getIdentifier(rawString, "string", packageName)
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        if (resourceId == 0) {
            Log.w("NotificationParams", "${s("${key}_loc_key")} resource not found: $key Default value will be used.")
            return null
        }
        val jsonArray = i("${key}_loc_args")
        // optString turns non-string elements into text, so [5,"x"] becomes "5" and "x". Without
        // an args array the resource is read unformatted.
        val args = if (jsonArray == null) null else Array(jsonArray.length()) { i ->
            jsonArray.optString(i)
        }
        return try {
            if (args == null) resources.getString(resourceId) else resources.getString(resourceId, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for ${s(key)}: ${args?.contentToString()} Default value will be used.", e)
            null
        }
    }

    // Reads a string, falling back from "gcm.n." to "gcm.notification." keys.
    fun k(key: String): String? {
        val bundle = c as Bundle
        var finalKey = key
        // The alternate key is tried only when the original is absent and carries the short
        // prefix.
        if (!bundle.containsKey(finalKey) && finalKey.startsWith("gcm.n.")) {
            val notifKey = if (finalKey.startsWith("gcm.n.")) {
                finalKey.replace("gcm.n.", "gcm.notification.")
            } else {
                finalKey
            }
            // If neither key exists, the original key is kept and getString returns null.
            if (bundle.containsKey(notifKey)) {
                finalKey = notifKey
            }
        }
        // getString also returns null when the stored value is not a String.
        return bundle.getString(finalKey)
    }

    // Shrinks the packed size by the insets and moves the origin by the left and top insets.
    fun l(left: Float, top: Float, right: Float, bottom: Float) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        // The size packs the width's float bits in the high 32 bits and the height's in the low 32
        // bits.
        val sizeW = Float.fromBits((target.size() shr 32).toInt())
        val sizeH = Float.fromBits((target.size() and 0xffffffffL).toInt())
        
        // For a 100x50 size with left 10, right 5, top 2 and bottom 3, the new size is 85x45.
        val newSize = ((sizeW - (right + left)).toRawBits().toLong() shl 32) or ((sizeH - (bottom + top)).toRawBits().toLong() and 0xffffffffL)
        
        val validW = Float.fromBits((newSize shr 32).toInt())
        val validH = Float.fromBits((newSize and 0xffffffffL).toInt())
        
        // The negated test is also true when a dimension is NaN, so NaN reaches t0_2.a as well.
        if (!(validW >= 0f && validH >= 0f)) {
            t0_2.a("Width and height must be greater than or equal to zero")
        }
        target.resize(newSize)
        // The origin moves by the left and top insets after the resize.
        canvas.p(left, top)
    }

    // Copy of the bundle keeping only "google.c.a." keys and "from".
    fun n(): Bundle {
        val bundle = c as Bundle
        // Keys are removed from the copy while the original's keySet is iterated, so the set being
        // looped over is never modified.
        val newBundle = Bundle(bundle)
        val keysToRemove = ArrayList<String>()
        for (key in bundle.keySet()) {
            // For the keys google.c.a.e, from and gcm.n.title, only the first two remain.
            if (!key.startsWith("google.c.a.") && key != "from") {
                keysToRemove.add(key)
            }
        }
        for (key in keysToRemove) {
            newBundle.remove(key)
        }
        return newBundle
    }

    fun o(alpha: Float, rotationCenter: Long) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        
        // rotationCenter uses the same packing as the size: x in the high bits and y in the low
        // bits.
        val cx = Float.fromBits((rotationCenter shr 32).toInt())
        val cy = Float.fromBits((rotationCenter and 0xffffffffL).toInt())
        
        // canvas.b runs between a translation to (cx, cy) and its inverse, so it acts about that
        // point rather than the origin.
        canvas.p(cx, cy)
        canvas.b(alpha)
        canvas.p(cx.unaryMinus(), cy.unaryMinus())
    }

    fun p(scaleX: Float, scaleY: Float, pivot: Long) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        
        val cx = Float.fromBits((pivot shr 32).toInt())
        val cy = Float.fromBits((pivot and 0xffffffffL).toInt())
        
        // The scale is applied about the pivot by translating to it, scaling, and translating
        // back.
        canvas.p(cx, cy)
        canvas.a(scaleX, scaleY)
        canvas.p(cx.unaryMinus(), cy.unaryMinus())
    }

    fun r(dx: Float, dy: Float) {
        val target = c as CanvasScope.CanvasHolder
        val canvas = target.canvas()
        canvas.p(dx, dy)
    }

    override fun test(t: Any?): Boolean {
        val target = c as com.annimon.stream.function.Predicate
        val result = target.test(t)
        // This returns the held predicate's answer inverted.
        return !result
    }

    override fun onSuccess(result: Any?) {
        // Nothing to do once the session has opened.
    }

    override fun onFailure(t: Throwable) {
        // After logging, the session is closed and then released.
        b0.m0_2.d("ProcessingCaptureSession", "open session failed ", t)
        val target = c as ProcessingCaptureSession
        target.close()
        target.release()
    }
}
