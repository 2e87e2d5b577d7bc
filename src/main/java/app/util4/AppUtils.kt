/*
 * A Kotlin object that holds mostly stateless helpers for hashing, serialization errors, list
 * accumulation, IME text snapshots, radio type and band lookups, date formatting and parsing, XML
 * parsing, view-tree owner tags and a few Compose helpers. The only mutable state is the public
 * nullable snappingValue field. Apart from that, the view tag key is the one thing methods share:
 * setViewTreeOwner writes it and findViewModelStoreOwner reads it while walking up the hierarchy.
 * The object also implements OnFailureListener, so it can be passed directly as a failure callback
 * that only logs. The file-level suppression lets this code compile against declarations Kotlin
 * would otherwise treat as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.util4

import android.util.Log
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.compose.foundation.gestures.snapping.ApplicationProviders
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.tasks.OnFailureListener
import com.kevinnzou.web.WebViewNavigator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import it.ixdevex.centoottantasette.R
import java.io.IOException
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * Assorted helpers: key encoding, band lookups, date and XML parsing, and view-tree lookups.
 */
object AppUtils : OnFailureListener {

    @JvmField
    var snappingValue: ApplicationProviders? = null

    /**
     * Declared as Nothing, so callers can use it in expression position, for example as an elvis
     * fallback, and it throws every time.
     */
    fun unsupported(): Nothing = throw UnsupportedOperationException()

    @Composable
    @NonRestartableComposable
    fun applyModifierNode(modifier: Modifier) {
        Spacer(modifier)
    }

    fun reportThrowable(th: Throwable) {
        // Records the throwable as a non-fatal report and does not rethrow it.
        FirebaseCrashlytics.getInstance().recordException(th)
    }

    /**
     * A null object contributes 0, so hashWith(i, null) equals combineHash(i, 0), which is i * 37.
     */
    fun hashWith(i: Int, obj: Any?): Int {
        return combineHash(i, obj?.hashCode() ?: 0)
    }

    fun combineHash(h1: Int, h2: Int): Int {
        // Multiplies by 37 and adds, with silent Int overflow. For example, combineHash(3, 7) = 3
        // * 37 + 7 = 118.
        return (h1 * 37) + h2
    }

    fun throwMissingFields(
        seenMask: Int,
        requiredMask: Int,
        descriptor: SerialDescriptor
    ) {
        val missingFields = mutableListOf<String>()
        // Bit i stands for element i. With requiredMask 0b111 and seenMask 0b101, missing is
        // 0b010, so only element 1's name is reported.
        var missing = requiredMask and seenMask.inv()
        for (i in 0 until Int.SIZE_BITS) {
            if (missing and 1 != 0) {
                missingFields.add(descriptor.getElementName(i))
            }
            // An unsigned shift keeps a set sign bit from spreading into the higher positions, so
            // the loop checks each of the 32 bits exactly once.
            missing = missing ushr 1
        }
        // This throws even when no bit is missing, in which case the list of missing fields is
        // empty.
        throw MissingFieldException(missingFields, descriptor.serialName)
    }

    fun appendToList(list: Any?, item: Any?): Any? {
        // The accumulator is null when empty, the bare item when it holds one value, and an
        // ArrayList when it holds more. Appending to null just returns the item.
        if (list == null) return item
        // A single stored value that is itself an ArrayList is treated as the accumulator and
        // mutated in place, not wrapped.
        if (list is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            val arrayList = list as ArrayList<Any?>
            arrayList.add(item)
            return list
        }
        // The second item turns the bare value into a list that starts with a capacity of 4.
        val arrayList = ArrayList<Any?>(4)
        arrayList.add(list)
        arrayList.add(item)
        return arrayList
    }

    fun toExtractedText(value: TextFieldValue): ExtractedText {
        val extractedText = ExtractedText()
        val str = value.text
        extractedText.text = str
        extractedText.startOffset = 0
        extractedText.partialEndOffset = str.length
        // A partialStartOffset of -1 marks the whole text as changed, so the editor replaces its
        // copy entirely instead of applying a partial range.
        extractedText.partialStartOffset = -1
        val selection = value.selection
        // Using min and max normalizes a reversed selection so that selectionStart is never
        // greater than selectionEnd.
        extractedText.selectionStart = selection.min
        extractedText.selectionEnd = selection.max
        // The value 1 is ExtractedText.FLAG_SINGLE_LINE and is set only when the text contains no
        // newline.
        extractedText.flags = if (!value.text.contains('\n')) 1 else 0
        return extractedText
    }

    /**
     * Any code not listed, including 0, 19 and negative values, maps to "ND".
     */
    fun networkTypeName(type: Int): String {
        return when (type) {
            1 -> "GPRS"
            2 -> "EDGE"
            3 -> "UMTS"
            4 -> "CDMA"
            5 -> "EVDO rev 0"
            6 -> "EVDO rev A"
            7 -> "1xRTT"
            8 -> "HSDPA"
            9 -> "HSUPA"
            10 -> "HSPA"
            11 -> "iDen"
            12 -> "EVDO rev B"
            13 -> "LTE"
            14 -> "eHRPD"
            15 -> "HSPA+"
            16 -> "GSM"
            17 -> "TD_SCDMA"
            18 -> "IWLAN"
            20 -> "NR 5G"
            else -> "ND"
        }
    }

    fun lteBandForEarfcn(earfcn: Int): Int {
        // The thresholds are checked from highest to lowest, and the first one that matches wins.
        // For example, 6300 fails the 6450 check, meets 6150 and returns 20. Values in gaps such
        // as 5500 hit a -1 guard, because 5500 is below 5730 but above 5379.
        if (earfcn > 70645) return -1
        if (earfcn >= 70596) return 88
        if (earfcn >= 70546) return 87
        if (earfcn >= 70366) return 85
        if (earfcn > 69465) return -1
        if (earfcn >= 69036) return 74
        if (earfcn >= 68986) return 73
        if (earfcn >= 68936) return 72
        if (earfcn >= 68586) return 71
        if (earfcn >= 68336) return 70
        if (earfcn > 67835) return -1
        if (earfcn >= 67536) return 68
        if (earfcn >= 67366) return -1
        if (earfcn >= 66436) return 66
        if (earfcn >= 65536) return 65
        if (earfcn > 60254) return -1
        if (earfcn >= 60140) return 53
        if (earfcn >= 59140) return 52
        if (earfcn >= 59090) return 51
        if (earfcn >= 58240) return 50
        if (earfcn >= 56740) return 49
        if (earfcn >= 55240) return 48
        if (earfcn >= 54540) return 47
        if (earfcn >= 46790) return 46
        if (earfcn >= 46590) return 45
        if (earfcn >= 45590) return 44
        if (earfcn >= 43590) return 43
        if (earfcn >= 41590) return 42
        if (earfcn >= 39650) return 41
        if (earfcn >= 38650) return 40
        if (earfcn >= 38250) return 39
        if (earfcn >= 37750) return 38
        if (earfcn >= 37550) return 37
        if (earfcn >= 36950) return 36
        if (earfcn >= 36350) return 35
        if (earfcn >= 36200) return 34
        if (earfcn >= 36000) return 33
        if (earfcn > 10359) return -1
        if (earfcn >= 9920) return -1
        if (earfcn >= 9870) return 31
        if (earfcn >= 9770) return 30
        if (earfcn >= 9660) return -1
        if (earfcn >= 9210) return 28
        if (earfcn >= 9040) return 27
        if (earfcn >= 8690) return 26
        if (earfcn >= 8040) return 25
        if (earfcn >= 7700) return 24
        if (earfcn >= 7500) return 23
        if (earfcn >= 6600) return 22
        if (earfcn >= 6450) return 21
        if (earfcn >= 6150) return 20
        if (earfcn >= 6000) return 19
        if (earfcn >= 5850) return 18
        if (earfcn >= 5730) return 17
        if (earfcn > 5379) return -1
        if (earfcn >= 5280) return 14
        if (earfcn >= 5180) return 13
        if (earfcn >= 5010) return 12
        if (earfcn >= 4750) return 11
        if (earfcn >= 4150) return 10
        if (earfcn >= 3800) return 9
        if (earfcn >= 3450) return 8
        if (earfcn >= 2750) return 7
        if (earfcn >= 2650) return 6
        if (earfcn >= 2400) return 5
        if (earfcn >= 1950) return 4
        if (earfcn >= 1200) return 3
        if (earfcn >= 600) return 2
        // Only negative inputs reach the final -1.
        if (earfcn >= 0) return 1
        return -1
    }

    fun nrBandsForArfcn(arfcn: Int): List<Int> {
        // Ranges use until, so each upper bound is exclusive. 434001 means 434000 is the last
        // value included. The first matching line wins, so a value covered by several ranges gets
        // only the earliest result.
        if (arfcn in 422000 until 434001) return listOf(1)
        if (arfcn in 386000 until 398001) return listOf(2)
        if (arfcn in 361000 until 376001) return listOf(3)
        if (arfcn in 173800 until 178801) return listOf(5)
        if (arfcn in 524000 until 538001) return listOf(7)
        if (arfcn in 185000 until 192001) return listOf(8)
        if (arfcn in 145800 until 149201) return listOf(12)
        if (arfcn in 151600 until 153601) return listOf(14)
        if (arfcn in 172000 until 175001) return listOf(18)
        if (arfcn in 158200 until 164201) return listOf(20)
        if (arfcn in 386000 until 399001) return listOf(25)
        if (arfcn in 171800 until 178801) return listOf(26)
        if (arfcn in 151600 until 160601) return listOf(28)
        if (arfcn in 143400 until 145601) return listOf(29)
        if (arfcn in 470000 until 472001) return listOf(30)
        if (arfcn in 402000 until 405001) return listOf(34)
        if (arfcn in 514000 until 524001) return listOf(38)
        if (arfcn in 376000 until 384001) return listOf(39)
        if (arfcn in 460000 until 480001) return listOf(40)
        if (arfcn in 499200 until 538000) return listOf(41)
        if (arfcn in 743334 until 795001) return listOf(46)
        if (arfcn in 636667 until 646667) return listOf(48)
        if (arfcn in 286400 until 303401) return listOf(50, 75, 92, 94)
        if (arfcn in 285400 until 286401) return listOf(51, 76, 91, 93)
        if (arfcn in 496700 until 499001) return listOf(53)
        // 425000 already returned [1] at the first check, so this line is reached only for values
        // from 434001 through 440000, which give [65, 66].
        if (arfcn in 422000 until 440001) return listOf(65, 66)
        if (arfcn in 399000 until 404001) return listOf(70)
        if (arfcn in 123400 until 130401) return listOf(71)
        if (arfcn in 295000 until 303601) return listOf(74)
        if (arfcn in 620000 until 653334) return listOf(78)
        if (arfcn in 620000 until 680001) return listOf(77)
        if (arfcn in 693334 until 733334) return listOf(79)
        if (arfcn in 499200 until 538001) return listOf(90)
        if (arfcn in 795000 until 875001) return listOf(96)
        if (arfcn in 2070833 until 2085000) return listOf(261)
        if (arfcn in 2054166 until 2104166) return listOf(257)
        if (arfcn in 2016667 until 2070833) return listOf(258)
        if (arfcn in 2229166 until 2279166) return listOf(260)
        // When nothing matches, the result is a one-element list containing -1, not an empty list.
        return listOf(-1)
    }

    /**
     * Maps 0 through 28 to names, and anything else gives "Unknown".
     */
    fun blendModeName(mode: Int): String {
        return when (mode) {
            0 -> "Clear"
            1 -> "Src"
            2 -> "Dst"
            3 -> "SrcOver"
            4 -> "DstOver"
            5 -> "SrcIn"
            6 -> "DstIn"
            7 -> "SrcOut"
            8 -> "DstOut"
            9 -> "SrcAtop"
            10 -> "DstAtop"
            11 -> "Xor"
            12 -> "Plus"
            13 -> "Modulate"
            14 -> "Screen"
            15 -> "Overlay"
            16 -> "Darken"
            17 -> "Lighten"
            18 -> "ColorDodge"
            19 -> "ColorBurn"
            20 -> "HardLight"
            21 -> "Softlight"
            22 -> "Difference"
            23 -> "Exclusion"
            24 -> "Multiply"
            25 -> "Hue"
            26 -> "Saturation"
            27 -> "Color"
            28 -> "Luminosity"
            else -> "Unknown"
        }
    }

    // The two directions are handled by mirrored conditions.
    fun computeSnapOffset(
        layoutSize: Int,
        itemSize: Int,
        positionInLayout: Int,
        isForward: Boolean
    ): Int {
        // When the item is at least as large as the position, forward returns 0 and backward
        // returns the non-positive difference positionInLayout - itemSize.
        if (itemSize >= positionInLayout) {
            return if (isForward) 0 else positionInLayout - itemSize
        }
        // Worked example with layoutSize 100, itemSize 30 and positionInLayout 50: backward passes
        // itemSize <= layoutSize and returns 70. Forward fails 20 > 100, then fails 30 > 100, and
        // also returns 70.
        if (if (!isForward) itemSize <= layoutSize else positionInLayout - itemSize > layoutSize) {
            if (!isForward) {
                return layoutSize - itemSize
            }
        } else {
            if (if (isForward) itemSize > layoutSize else positionInLayout - itemSize <= layoutSize) {
                return if (!isForward) 0 else positionInLayout - itemSize
            }
            if (isForward) {
                return layoutSize - itemSize
            }
        }
        // This is reached forward when positionInLayout - itemSize exceeds layoutSize. It is
        // reached backward when the item is larger than the layout and positionInLayout - itemSize
        // still exceeds layoutSize.
        return layoutSize
    }

    /**
     * Two nulls compare equal, and a null against a non-null value is false. Otherwise the result
     * follows first's equals.
     */
    fun safeEquals(first: Any?, second: Any?): Boolean {
        return if (first == null) {
            second == null
        } else {
            first == second
        }
    }

    fun longsEqual(a: Long, b: Long): Boolean {
        return a == b
    }

    fun formatRfc2822(epochSecond: Long, timeZone: TimeZone): String {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
        // Locale.US keeps day and month names in English, and seconds are multiplied by 1000
        // because Date takes milliseconds.
        val dateTime = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).apply {
            setTimeZone(timeZone)
        }.format(Date(epochSecond * 1000L))

        return dateTime
    }

    /**
     * Returns null when the input is null or cannot be parsed.
     */
    fun parseRfc2822Date(string: String?, timeZone: TimeZone): Date? {
        return string?.let { xString ->
            val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
            formatter.timeZone = timeZone

            // This return exits parseRfc2822Date itself, not just the let block.
            return try {
                // If parse yields null, the current time is returned instead of null.
                formatter.parse(xString) ?: Date()
            } catch (e: Exception) {
                null
            }
        }
    }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseXml(xml: String): Document {
        val builderFactory = DocumentBuilderFactory.newInstance()
        // Namespace awareness keeps prefixes and namespace URIs separate on the resulting
        // elements.
        builderFactory.isNamespaceAware = true
        // keep external entities from being resolved where the parser allows it
        try {
            // If the first setFeature throws, the second is never attempted, and parsing continues
            // with the factory defaults.
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
            // the parser does not support these features
        }
        val builder = builderFactory.newDocumentBuilder()
        // Reading from a StringReader supplies characters directly, so any encoding declared in
        // the XML is not used for decoding. Malformed input surfaces as a SAXException to the
        // caller.
        val document = builder.parse(InputSource(StringReader(xml)))
        return document
    }

    fun isWhitespace(ch: Char): Boolean {
        // Only space, tab, carriage return and newline count as whitespace, so form feed and
        // Unicode spaces return false.
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n'
    }

    fun setViewTreeOwner(view: View, viewModelStoreOwner: ViewModelStoreOwner?) {
        // findViewModelStoreOwner reads this same tag key. Passing null clears the owner for this
        // view, so lookups continue to its ancestors.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
    }

    /**
     * Walks up from this view through its parents and returns the first [ViewModelStoreOwner]
     * stored in a view tag.
     */
    fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? = generateSequence(view) { it.getParentOrViewTreeDisjointParent() as? View }
        .firstNotNullOfOrNull { it.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner }

    @Composable
    fun rememberWebViewNavigator(): WebViewNavigator {
        val coroutineScope = rememberCoroutineScope()
        // Keyed on the coroutine scope, so a new navigator is created only when the scope changes.
        // The scope is cancelled when this call leaves the composition.
        return remember(coroutineScope) {
            WebViewNavigator(coroutineScope)
        }
    }

    /**
     * Only logs the exception, so a failed availability check does not propagate to the caller.
     */
    override fun onFailure(e: Exception) {
        Log.e(
            "OptionalModuleUtils",
            "Failed to check feature availability",
            e
        )
    }
}
