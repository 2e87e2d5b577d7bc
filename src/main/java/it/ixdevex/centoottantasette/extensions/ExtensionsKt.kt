/*
 * Holds small stateless extension helpers used across the app. asRxObservable joins a StateFlow to
 * RxJava through EmitterAdapter and FlowErrorFallback. The date helpers build fresh
 * SimpleDateFormat instances per call with Locale.ROOT. The rest supply defaults for null, zero or
 * empty values.
 */
@file:JvmName("ExtensionsKt")

package it.ixdevex.centoottantasette.extensions

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import it.ixdevex.centoottantasette.utils.ContextUtils
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Result2 as Try
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.simpleframework.xml.core.Persister

/**
 * Each subscription launches its own collecting coroutine in the given scope. An error is replaced
 * by the flow's current value, which ends the stream.
 */
fun <T : Any> StateFlow<T>.asRxObservable(scope: CoroutineScope): Observable<T> =
    Observable.create<T> { emitter ->
        val job = scope.launch {
            this@asRxObservable.collect(EmitterAdapter(emitter))
        }
        // Disposing the subscription cancels the collecting job, so the coroutine does not outlive
        // its subscriber.
        emitter.setCancellable { job.cancel() }
    }
        .onErrorReturn(FlowErrorFallback(this)::invoke)
        .observeOn(AndroidSchedulers.mainThread())

fun String.capitalize(): String {
    // Lowercases everything first, so "hELLO" becomes "Hello"; an empty string comes back as is.
    var string = lowercase(Locale.ROOT)
    if (string.length > 0) {
        val firstChar = string[0].toString().uppercase(Locale.ROOT)
        string = firstChar + string.substring(1)
    }
    return string
}

fun currentTimeSeconds(): Long {
    return System.currentTimeMillis() / 1000
}

fun Long.formatDateTime(): String {
    val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
    // The receiver is read as epoch milliseconds, since DateFormat.format accepts a Number, and it
    // is formatted in the default time zone.
    return format.format(this)
}

// Converts a yyyyMMddHHmmss timestamp (separators stripped) to dd/MM/yyyy HH:mm; empty on failure.
fun String.formatOduFwa(): String {
    val format: () -> String = {
        val digits = replace("-", "").replace(" ", "").replace(":", "")
        val inputFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT)
        val outputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
        inputFormat.parse(digits)?.let { outputFormat.format(it).toString() } ?: ""
    }
    // Parse errors are caught, so malformed input yields an empty string instead of an exception.
    val result: Try<String> = try {
        Try.Success(format())
    } catch (e: Exception) {
        Try.Failure(e)
    }
    return result.getOrDefault("")
}

fun Long.formatEpochSeconds(): String {
    // Seconds are scaled to milliseconds, so 90 becomes 90000 before formatting.
    return (this * 1000).formatDateTime()
}

fun ViewGroup.getFragmentManager(): FragmentManager {
    return ContextUtils.getFragmentManager(context)
}

/**
 * Non-numeric, empty or out-of-range text gives 0, so "12a" becomes 0.
 */
fun String.parseIntOrZero(): Int {
    return toIntOrNull() ?: 0
}

fun String.isEmptyOrPrefix(prefix: String): Boolean {
    return length == 0 || startsWith(prefix, ignoreCase = true)
}

fun Double.isZero(): Boolean {
    return this == 0.0
}

fun Date?.orNow(): Date {
    return this ?: Date()
}

fun CharSequence?.toStringOrEmpty(): String {
    return this?.toString() ?: ""
}

fun Boolean?.booleanOrFalse(): Boolean {
    return this ?: false
}

fun Int?.zeroToNull(): Int? {
    // Maps 0 to null and passes any other value, including null, unchanged.
    return if (this != null && this == 0) null else this
}

fun Int?.intOrZero(): Int {
    return this ?: 0
}

fun Float?.floatOrZero(): Float {
    return this ?: 0f
}

// Draws from [0, last] and retries until the value is not below first.
fun IntRange.randomInRange(): Int {
    // nextInt throws if last + 1 is not positive. For 5..10 it draws from 0..10, so each try lands
    // in range with a 6 in 11 chance.
    val nextInt = SecureRandom().nextInt(last + 1)
    // Each miss recurses instead of looping, so call depth grows with the number of retries.
    return if (nextInt < first) randomInRange() else nextInt
}

// Replaces HTML entities unknown to the XML parser before deserializing.
fun <T : Any> String.parseXmlWithEntities(type: KClass<T>): T {
    // Only the listed named and numeric entities are rewritten; any others reach the parser
    // untouched.
    val xml = replace("&agrave;", "\u00e0")
        .replace("&egrave;", "\u00e8")
        .replace("&igrave;", "\u00ec")
        .replace("&ograve;", "\u00f2")
        .replace("&ugrave;", "\u00f9")
        .replace("&eacute;", "\u00e9")
        .replace("&ldquo;", "\"")
        .replace("&rdquo;", "\"")
        .replace("&quot;", "\"")
        .replace("&ndash;", "-")
        .replace("&nbsp;", " ")
        .replace("&apos;", "'")
        .replace("&#224;", "\u00e0")
        .replace("&#232;", "\u00e8")
        .replace("&#236;", "\u00ec")
        .replace("&#242;", "\u00f2")
        .replace("&#249;", "\u00f9")
        .replace("&#233;", "\u00e9")
        .replace("&#8364;", "\u20ac")
        .replace("&#8211;", "-")
        .replace("&#176;", "\u00b0")
        .replace("&deg;", "\u00b0")
    // Passing false turns off strict mode, so elements and attributes with no matching field in
    // type are tolerated.
    return Persister().read(type.java, xml, false)
}
