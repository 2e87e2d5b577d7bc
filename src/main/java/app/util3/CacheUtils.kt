/*
 * Brings together a component factory, a no-op logger factory and a task continuation in one
 * class, plus a file-backed cache whose entries each pair a data file with a JSON metadata file.
 * The constructor's variant decides what create builds. The companion object holds standalone
 * helpers: stream copying, number clamping, rounded-rect radius packing, Compose wiring for view
 * models and back handling, task awaiting, and byte packing of short matrices and tensors. It also
 * encodes many kinds of public keys into a PublicKeyInfo. saveEntry writes the data file and then
 * its metadata file, and removes the data file again if the metadata cannot be written. loadEntry
 * deletes and skips any entry whose metadata is missing, unreadable or expired, and deleteEntry
 * removes the data file before the metadata file.
 */
package app.util3

import android.content.SharedPreferences
import android.graphics.Canvas
import android.media.ImageReader
import android.text.Layout
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.w_2
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.compose.material.ripple.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.g0_2
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.n_2
import androidx.compose.ui.graphics.o_2
import androidx.compose.ui.graphics.s_2
import androidx.compose.ui.graphics.t_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.LocalLifecycleOwner
import appcomponents.AppBoundComponent
import appcore.CoreApp
import appcore.CoreComponent
import asn.ObjectId
import asn.OctetString
import asn.SequenceOf
import bike.BikePublicKey
import cachefiles.CacheLocations
import camera.ImageReaderProxy
import cmce.CmceParameters
import cmce.CmcePublicKey
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.base.Strings
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import common.HostUtils
import components.ComponentLookup
import components.TaskProvider
import creation.InitializerFactoryBuilder
import creation.ViewModelExtras
import dilithium.DilithiumParameters
import dilithium.DilithiumPublicKey
import executors.TaskExecutors
import expiry.CacheExpiry
import extraoids.StatefulOids
import falcon.FalconParameters
import falcon.FalconPublicKey
import frodo.FrodoPublicKey
import geometry.RoundedRect
import hqc.HqcParameters
import hqc.HqcPublicKey
import initializers.ViewModelInitializers
import input.KeyEvents
import it.ixdevex.centoottantasette.data.preferences.StringPrefDelegate
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CancellationException
import keyinfo.AlgorithmId
import keyinfo.PublicKeyInfo
import keys.KeyParams
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import kyber.KyberPublicKey
import lms.HssPublicKey
import lms.LmsPublicKey
import logging.Logger
import logging.LoggerFactory
import mceliece.McEliecePublicKey
import navigation.BackStackEntry
import ntru.NtruPublicKey
import ntruprime.NtruLPrimePublicKey
import ntruprime.SntruPrimeParameters
import ntruprime.SntruPrimePublicKey
import octetkem.OctetKemPublicKey
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.slf4j.helpers.NOPLogger
import picnic.PicnicParameters
import picnic.PicnicPublicKey
import pkcs.PkcsOids
import plainkem.PlainKemPublicKey
import pqcasn.DigestKeyParams
import pqcasn.PqcOids
import pqcasn.XmssKeyParams
import pqcasn.XmssMtKeyParams
import pqcasn.XmssMtPublicKeyStructure
import pqcasn.XmssPublicKeyStructure
import pqcutil.PqcLookups
import saber.SaberPublicKey
import saveable.StateHolder
import savedstatecompose.LocalRegistryOwner
import seedkem.SeedKemPublicKey
import segments.Segment
import segments.SegmentSymbols
import services.ServiceLogger
import services.ServiceProvider
import slhdsa.SlhDsaPublicKey
import sphincsplus.SphincsPlusParameters
import sphincsplus.SphincsPlusPublicKey
import viewmodelcompose.LocalStoreOwner
import viewmodelcompose.ViewModelLoader
import wrappedkem.WrappedKemPublicKey
import xmss.XmssArrays
import xmss.XmssMtPublicKey
import xmss.XmssPublicKey

/**
 * variant is read only by create. 7 delegates to the analytics registrar, 12 builds an
 * AppBoundComponent, and every other value yields a plain CoreComponent. getLogger ignores the
 * requested name and always hands back the shared no-op logger, so nothing logged through this
 * factory is recorded.
 */
class CacheUtils(val variant: Int) : HostUtils, TaskProvider, SuccessContinuation<Void?, Boolean>, LoggerFactory { override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    /**
     * Each call builds or fetches a component through the chosen branch, and the variant is fixed
     * at construction. For example, CacheUtils(12).create(c) always resolves CoreApp from c, while
     * CacheUtils(3) never looks at the container.
     */
    override fun create(container: ComponentLookup): Any {
        return when(variant){
            7-> create7(container)
            12-> create12(container)
            else -> thro(container)
        }


    }
    /**
     * Fallback for any variant other than 7 or 12. The container is accepted only to match the
     * other branches and is not consulted.
     */
    private  fun thro(container: ComponentLookup): Any {
        return CoreComponent()
    }
    private  fun create7(container: ComponentLookup): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }
    private  fun create12(container: ComponentLookup): Any {
        // The container must be able to supply a CoreApp. Whatever its get does for an
        // unregistered class surfaces from create unchanged.
        return AppBoundComponent(container.get(CoreApp::class.java))
    }

    /**
     * Lets a Task<Void> chain into a Task<Boolean> through onSuccessTask. The incoming value is
     * ignored and the returned task is already complete with TRUE, so the chain succeeds as soon
     * as the preceding task succeeds.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    companion object {
        /**
         * Shared instance fixed to variant 7, so create on it always takes the analytics branch.
         */
        val instance=CacheUtils(7)

        fun isClosed(value: Any?): Boolean {
            // Uses identity (===) rather than equals, so only the exact sentinel object counts as
            // closed, never an equal copy.
            return value === SegmentSymbols.closed
        }

        fun isSimple(rect: RoundedRect): Boolean {
            // True only when the top-left x and y radii have identical bits and all four corners
            // carry that same packed long. A rect built by roundedRect with equal x and y radii
            // passes. Because the comparison is on raw bits, a radius of 0.0 in one half and -0.0
            // in the other does not count as simple.
            val radius = rect.topLeftRadius
            // the x and y radii are packed into one long as raw float bits
            return (radius ushr 32) == (0xffffffffL and radius) && radius == rect.topRightRadius &&
                radius == rect.bottomRightRadius && radius == rect.bottomLeftRadius
        }

        fun throwMissingSavedState(key: String) {
            // Always throws, so a call never returns normally even though its return type is Unit.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key +
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long // throws IOException
        {
            // The buffer is reused for every read, and only the first readBytes bytes of each fill
            // are written. Neither stream is closed or flushed here, so the caller keeps ownership
            // of both.
            val buf = ByteArray(bufferSize)
            var result: Long = 0
            var readBytes: Int = input.read(buf)
            // The loop ends only when read reports end of stream with a negative count. The
            // returned total is the exact number of bytes copied, for example 20000 bytes with an
            // 8192 buffer takes reads of 8192, 8192 and 3616.
            while (readBytes >= 0) {
                output.write(buf, 0, readBytes)
                result += readBytes.toLong()
                readBytes = input.read(buf)
            }
            return result
        }
        fun equalLongs(a: Long, b: Long): Boolean {
            return a == b
        }
         fun createImageReader(
            width: Int,
            height: Int,
            format: Int,
            maxImages: Int
        ): ImageReaderProxy {
            // Each call opens a fresh platform ImageReader, and the proxy wraps it. Closing the
            // reader, through the proxy or otherwise, is left to the caller.
            val imageReader =  ImageReader.newInstance(width, height, format, maxImages)
            return ImageReaderProxy(imageReader)
        }

        /**
         * Clamps instead of truncating bits. For example 3000000000 gives 2147483647 and
         * -3000000000 gives -2147483648, whereas a plain toInt would wrap them to unrelated
         * values.
         */
        fun saturatedCast(value: Long): Int {
            if (value > Int.MAX_VALUE) {
                return Int.MAX_VALUE
            }
            if (value < Int.MIN_VALUE) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        fun stringPref(preferences: SharedPreferences, key: String): StringPrefDelegate {
            return StringPrefDelegate(preferences, key, "")
        }

        /**
         * The outer array is new and each row is cloned, so edits to the copy's rows never reach
         * x. A null row stays null, because the library's clone passes null through.
         */
        fun copyMatrix(x: Array<ShortArray?>): Array<ShortArray?> {
            val copy = arrayOfNulls<ShortArray>(x.size)
            for (i in copy.indices) {
                copy[i] = org.bouncycastle.util.Arrays.clone(x[i])
            }
            return copy
        }
        fun copyTensor(t: Array<Array<ShortArray>>): Array<Array<ShortArray?>?> {
            // Reflection builds a t.size by t[0].size grid of ShortArray slots, all initially
            // null, which the loops then fill with row clones. t must be non-empty, and every t[i]
            // must have at least t[0].size entries.
            val copy =
                java.lang.reflect.Array.newInstance(
                    ShortArray::class.java,
                    *intArrayOf(t.size, t[0].size)
                ) as Array<Array<ShortArray?>?>
            for (i in t.indices)  {
                for (j in 0 until t[0].size) {
                    copy[i]?.set(j, org.bouncycastle.util.Arrays.clone(t[i][j]))
                }
            }
            return copy
        }
        fun width(width: Int, height: Int): Int {
            // The upper bound 1073741823 equals 2^30 − 1. A height above it throws. Otherwise the
            // larger of the two arguments is returned, capped at that bound. For example, (10, 20)
            // gives 20, and (2000000000, 5) gives 1073741823.
            return if (height > 1073741823) throw IllegalArgumentException(
                Strings.lenientFormat(
                    "min (%s) must be less than or equal to max (%s)",
                    Integer.valueOf(height), Integer.valueOf(1073741823)
                )
            ) else Math.min(Math.max(width, height), 1073741823)
        }
        /**
         * Conversion utilities
         */
        fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Delegates to TimeUnit.convert, which truncates toward zero and saturates at
            // Long.MIN_VALUE or Long.MAX_VALUE on overflow. For example, 1500 milliseconds
            // converts to 1 second.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Behaves exactly like convertDuration, with the same truncation and saturation.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }
        fun readBytes(inputStream: InputStream): ByteArray {
            // input stream might be optimized, i.e. ByteArrayInputStream, and return more than actually available at the start
            val buffer = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inputStream.available()))
            // The buffer grows past its initial capacity as needed, so available() only sizes the
            // first allocation. The stream is read to its end and is not closed here.
            copyStream(inputStream, buffer, DEFAULT_BUFFER_SIZE)
            return buffer.toByteArray()
        }

        @Composable
        fun WizardBackHandler(enabled: Boolean, onBack: () -> Unit) {
            // While enabled is true, a system back press calls onBack instead of the default back
            // behaviour. When enabled is false, back presses pass through untouched.
            BackHandler(enabled, onBack)
        }

        fun createCanvas(image: s_2): n_2 {
            // reads the shared empty canvas so that its holder is initialised
            o_2.a
            val canvas = n_2()
            // A new android.graphics.Canvas is made over t_2.a(image) and stored in the wrapper's
            // field a. Every call therefore returns a separate canvas object.
            canvas.a = Canvas(t_2.a(image))
            return canvas
        }

        @Composable
        fun ComposeWithProviders(
            fwaUseCases: BackStackEntry,
            modalState: StateHolder,
            dispatchContent: @Composable () -> Unit
        ) {
             // The same back-stack entry is installed as view-model store owner, lifecycle owner
             // and saved-state registry owner. ProvideViewModel must run inside this block, since
             // it reads LocalStoreOwner.current and fails when nothing was provided.
             CompositionLocalProvider(
                LocalStoreOwner.local provides fwaUseCases,
                LocalLifecycleOwner provides fwaUseCases,
                LocalRegistryOwner.local provides fwaUseCases
            ) {
                ProvideViewModel(modalState, dispatchContent)
            }
        }

        fun roundedRect(left: Float, top: Float, right: Float, bottom: Float, radius: Long): RoundedRect {
            // The high 32 bits of radius are read as the x radius and the low 32 bits as the y
            // radius. They are then packed back in the same layout and copied to all four corners,
            // so the result has uniform corners and passes isSimple whenever both halves match.
            val radiusX = Float.fromBits((radius shr 32).toInt())
            val radiusY = Float.fromBits((radius and 0xffffffffL).toInt())
            val packed = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            return RoundedRect(left, top, right, bottom, packed, packed, packed, packed)
        }

        @Composable
        fun ProvideViewModel(modalState: StateHolder, content: @Composable () -> Unit) {
            // remember keeps one initializer object across recompositions of this call, and the
            // cast lets it be registered as the factory function for the view-model class.
            val viewModelFactory = remember { ViewModelInitializers(8) } as (Any?) -> Any?
            val activityOwner = LocalStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val modelClass = androidx.navigation.compose.a_2::class
            val factoryBuilder = InitializerFactoryBuilder()
            factoryBuilder.add(androidx.navigation.compose.a_2::class, viewModelFactory)
            // The view model is looked up in the store owner with a factory holding a single
            // initializer. The owner's default creation extras are used when it offers them, and
            // empty extras otherwise.
            val baseVm = ViewModelLoader.load(
                modelClass,
                activityOwner,
                factoryBuilder.build(),
                if (activityOwner is HasDefaultViewModelProviderFactory) activityOwner.defaultViewModelCreationExtras
                else ViewModelExtras.Empty
            ) as androidx.navigation.compose.a_2
            // Runs on every composition of ProvideViewModel rather than once, so field d is
            // reassigned each time with a value built from the current modalState.
            baseVm.d = g0_2(modalState)
            modalState.Provide(baseVm.c, content)
        }

        fun isKey(keyCode: Int, event: KeyEvent): Boolean {
            // Only the upper 32 bits of the packed key value are compared. For example, keyCode 66
            // matches exactly when KeyEvents.keyOf(event) shr 32 equals 66, whatever the low half
            // holds.
            return (KeyEvents.keyOf(event) shr 32).toInt() == keyCode
        }

        suspend fun awaitTask(task: Task<*>): Any? {
            // Fast path for a task that has already finished. A stored exception is rethrown
            // first, then cancellation becomes a CancellationException, and only a successful task
            // yields its result.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // For an unfinished task the coroutine suspends, and a completion listener is
            // registered on the executor named direct. That listener is handed the continuation
            // for resuming.
            return suspendCancellableCoroutine<Any?> { continuation ->
                task.addOnCompleteListener(TaskExecutors.direct, g0_2(continuation, 2))
            }
        }

        fun toHexColor(color: String): String {
            // The input is split on dots. Exactly three parts are required, or the result is
            // "000000". Each single-character part gets a leading zero, and longer parts are kept
            // whole. For example, "ff.8.0" gives "ff0800" and "abc.d.e" gives "abc0d0e". The parts
            // are concatenated as given, not converted from decimal.
            val splitColor = color.split(".").toTypedArray()
            val outRgb = if (splitColor.size == 3) {
                val red = if (splitColor[0].length == 1) "0${splitColor[0]}" else splitColor[0]
                val green = if (splitColor[1].length == 1) "0${splitColor[1]}" else splitColor[1]
                val blue = if (splitColor[2].length == 1) "0${splitColor[2]}" else splitColor[2]

                red + green + blue
            } else "000000"
            return outRgb
        }

        fun getLineForOffset(layout: Layout, offset: Int, upstream: Boolean): Int {
            if (offset <= 0) {
                return 0
            }
            if (offset >= layout.text.length) {
                return layout.lineCount - 1
            }
            val lineForOffset = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(lineForOffset)
            val lineEnd = layout.getLineEnd(lineForOffset)
            if (lineStart == offset || lineEnd == offset) {
                if (lineStart == offset) {
                    if (upstream) {
                        return lineForOffset - 1
                    }
                } else if (!upstream) {
                    return lineForOffset + 1
                }
            }
            return lineForOffset
        }

        fun getSegment(value: Any?): Segment {
            // The sentinel is compared by identity. Any other value is cast, so a non-Segment
            // value fails with a ClassCastException instead of the IllegalStateException.
            if (value === SegmentSymbols.closed) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as Segment
        }

        fun readCharPair(i: Int, getData: String): Int {
            // Combines two adjacent characters into one number, shifting the first by 7 bits. For
            // example, codes 65 and 66 give 65 × 128 + 66 = 8386. The string needs at least i + 2
            // characters.
            val word = (getData[i].code shl 7) + getData[i + 1].code
            return word
        }
        fun packMatrix(x: Array<ShortArray>): ByteArray {
            val rows = x.size
            val cols = x[0].size
            // Bytes are laid out column by column, with entry x[j][i] at index i × rows + j. For
            // example, with 2 rows and 3 columns, x[1][2] lands at index 5. toByte keeps only the
            // low 8 bits of each short, and unpackMatrix reads the same layout back.
            val output = ByteArray(rows * cols)
            for (i in 0 until cols) {
                for (j in 0 until rows) {
                    output[i * rows + j] = x[j][i].toByte()
                }
            }
            return output
        }
        fun packTensor(t: Array<Array<ShortArray>>, isUpper: Boolean): ByteArray {
            val dim1 = t.size
            val dim2 = t[0].size
            val dim3 = t[0][0].size
            // With isUpper, only entries where i ≤ j are kept, and the byte count (dim2 + 1) ×
            // dim2 / 2 × dim1 matches that selection only when dim3 equals dim2. For example, dim1
            // = 2 and dim2 = dim3 = 3 give 6 × 2 = 12 bytes. Without isUpper every entry is
            // written.
            val output =
                ByteArray(
                    if (isUpper) (dim2 + 1) * dim2 / 2 * dim1
                    else dim1 * dim2 * dim3
                )
            var index = 0
            // The loop order is fixed: dim2, then dim3, with dim1 innermost. randomTensor and
            // unpackTensor walk the same order, so the same byte index refers to the same cell in
            // all three.
            for (i in 0 until dim2) {
                for (j in 0 until dim3) {
                    for (k in 0 until dim1) {
                        if (!isUpper || i <= j) {
                            output[index++] = t[k][i][j].toByte()
                        }
                    }
                }
            }
            return output
        }
        fun randomTensor(
            sr: SecureRandom,
            dim1: Int,
            dim2: Int,
            dim3: Int,
            isUpper: Boolean
        ): Array<Array<ShortArray>> {
            // Uses the same byte count and traversal order as packTensor, so the random bytes fill
            // the same cells that packTensor would emit.
            val b = ByteArray(if (isUpper) (dim2 + 1) * dim2 / 2 * dim1 else dim1 * dim2 * dim3)
            sr.nextBytes(b)
            val output =
                java.lang.reflect.Array.newInstance(
                    java.lang.Short.TYPE,
                    *intArrayOf(dim1, dim2, dim3)
                ) as Array<Array<ShortArray>>
            var index = 0
            for (i in 0 until dim2) {
                for (j in 0 until dim3) {
                    for (k in 0 until dim1) {
                        if (!isUpper || i <= j) {
                            // Masking with 0xFF gives values 0–255 rather than signed bytes. Cells
                            // skipped under isUpper, those with i > j, keep the array's initial
                            // zero.
                            output[k][i][j] = (b[index].toInt() and 0xFF).toShort()
                            index++
                        }
                    }
                }
            }
            return output
        }
        fun randomMatrix(sr: SecureRandom, rows: Int, cols: Int): Array<ShortArray?> {
            // The same column-major index, i × rows + j, as packMatrix and unpackMatrix, with each
            // value in 0–255.
            val b = ByteArray(rows * cols)
            sr.nextBytes(b)
            val output =
                java.lang.reflect.Array.newInstance(
                    java.lang.Short.TYPE,
                    *intArrayOf(rows, cols)
                ) as Array<ShortArray?>
            for (i in 0 until cols) {
                for (j in 0 until rows) {
                    output[j]?.set(i, (b[i * rows + j].toInt() and 0xFF).toShort())
                }
            }
            return output
        }
        @kotlin.jvm.Throws(IOException::class)
        fun toPublicKeyInfo(key: KeyParams): PublicKeyInfo {
            if (key is McEliecePublicKey) {
                // The tree digest name is resolved to a digest algorithm and embedded as algorithm
                // parameters. This is the only branch here besides the XMSS fallbacks that carries
                // parameters.
                val algId = AlgorithmId(
                    PqcOids.McEliece,
                    DigestKeyParams(PqcLookups.digestAlgorithm(key.treeDigest as String))
                )
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is SaberPublicKey) {
                val algId = AlgorithmId(PqcOids.Saber)
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is LmsPublicKey) {
                val out = ByteArrayOutputStream()
                // The four bytes 0, 0, 0, 1 encode the integer 1 big-endian, the same shape the
                // HSS branch below uses for its level count. That gives both key kinds one layout
                // under the shared hashSignature identifier.
                out.write(0)
                out.write(0)
                out.write(0)
                out.write(1)

                try {
                    out.write(key.encode())
                } catch (e: Exception) {
                    // A failure while encoding is rethrown unchecked, so it escapes as a
                    // RuntimeException rather than the declared IOException.
                    throw RuntimeException(e.message, e)
                }
                val keyData = out.toByteArray()
                val algId = AlgorithmId(PkcsOids.hashSignature)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is HssPublicKey) {
                val out = ByteArrayOutputStream()
                val levels = key.levels
                // write(Int) keeps only the low 8 bits, so these four calls store levels
                // big-endian. For example, levels = 2 becomes 00 00 00 02.
                out.write(levels ushr 24)
                out.write(levels ushr 16)
                out.write(levels ushr 8)
                out.write(levels)
                val rootKey = key.rootKey
                try {
                    out.write(rootKey.encode())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val keyData = out.toByteArray()
                val algId = AlgorithmId(PkcsOids.hashSignature)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is SphincsPlusPublicKey) {
                val kk = key.rootAndSeed
                // The key bytes are the concatenation of the rootAndSeed's e array followed by its
                // k array.
                val keyData = org.bouncycastle.util.Arrays.concatenate(kk.e as ByteArray, kk.k as ByteArray)
                val params = key.parameters as SphincsPlusParameters
                val algId = AlgorithmId(PqcLookups.sphincsPlusOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is SlhDsaPublicKey) {
                val kk = key.seedAndRoot
                // The key bytes here are seedAndRoot's c array followed by its e array.
                val keyData = org.bouncycastle.util.Arrays.concatenate(kk.c as ByteArray, kk.e as ByteArray)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.slhDsaOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is CmcePublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters as CmceParameters
                val algId = AlgorithmId(PqcLookups.cmceOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is XmssPublicKey) {
                val zeroByte = XmssArrays.copyOf(key.publicSeed)
                val oneByte = XmssArrays.copyOf(key.root)
                val encoded = key.getEncoded()
                // An encoding longer than the seed and root together is emitted whole, as an octet
                // string under the stateful XMSS identifier. Otherwise the key falls back to the
                // GMSS identifier, with height and tree digest as parameters and a structure
                // holding copies of seed and root.
                if (encoded.size > zeroByte.size + oneByte.size) {
                    val algId = AlgorithmId(StatefulOids.xmss)
                    return PublicKeyInfo(algId, OctetString(encoded, 0))
                }
                val oid = PqcOids.GMSS
                val height = key.parameters.height
                val kParamSpec = XmssKeyParams(height, PqcLookups.treeDigestAlgorithm(key.treeDigest as String))
                val algId = AlgorithmId(oid, kParamSpec)
                return PublicKeyInfo(algId, XmssPublicKeyStructure(zeroByte, oneByte))
            }
            if (key is XmssMtPublicKey) {
                val z = key.root
                val oneByte = key.publicSeed
                // These copies serve only the length comparison below. The fallback structure is
                // built from fresh copies of the seed and root again.
                val zeroByte = XmssArrays.copyOf(oneByte)
                val oneByte2 = XmssArrays.copyOf(z)
                val encoded = key.encoded()
                // Same choice as the XMSS branch: a longer encoding goes out whole under the
                // multi-tree identifier. Otherwise the GMSSMT fallback also records the layer
                // count alongside height and digest.
                if (encoded.size > zeroByte.size + oneByte2.size) {
                    val algId = AlgorithmId(StatefulOids.xmssMt)
                    return PublicKeyInfo(algId, OctetString(encoded, 0))
                }
                val oid = PqcOids.GMSSMT
                val parameters = key.parameters
                val height = parameters.height
                val layers = parameters.layers
                val kParamSpec = XmssMtKeyParams(height, layers, PqcLookups.treeDigestAlgorithm(key.treeDigest as String))
                val algId = AlgorithmId(oid, kParamSpec)
                return PublicKeyInfo(
                    algId,
                    XmssMtPublicKeyStructure(XmssArrays.copyOf(oneByte), XmssArrays.copyOf(z))
                )
            }
            if (key is FrodoPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.frodoOids[params] as ObjectId)
                return PublicKeyInfo(algId, OctetString(keyData, 0))
            }
            if (key is WrappedKemPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.wrappedKemOids[params] as ObjectId)
                return PublicKeyInfo(algId, SequenceOf(OctetString(keyData, 0)))
            }
            if (key is PicnicPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters as PicnicParameters
                val algId = AlgorithmId(PqcLookups.picnicOids[params] as ObjectId)
                return PublicKeyInfo(algId, OctetString(keyData, 0))
            }
            if (key is NtruPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.ntruOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is FalconPublicKey) {
                val g = key.parameters as FalconParameters
                val encoded = org.bouncycastle.util.Arrays.clone(key.keyData)
                val algId = AlgorithmId(PqcLookups.falconOids[g] as ObjectId)
                // the encoding starts with the parameter set's header byte
                val keyData = ByteArray(encoded.size + 1)
                keyData[0] = g.header.toByte()
                // The key bytes are shifted one place to make room, so an n-byte key yields n + 1
                // bytes.
                System.arraycopy(encoded, 0, keyData, 1, encoded.size)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is KyberPublicKey) {
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.kyberOids[params] as ObjectId)
                // The key bytes are keyData followed by extraData, with no separator or length
                // prefix.
                val keyData = org.bouncycastle.util.Arrays.concatenate(key.keyData, key.extraData)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is NtruLPrimePublicKey) {
                val gp = key.parameters
                // The buffer is sized from the parameter set rather than from the parts. If
                // keyData and extraData together are shorter, the tail stays zero, and if they are
                // longer, the second copy throws.
                val keyData = ByteArray(gp.publicKeySize)
                val k = key.keyData
                System.arraycopy(k, 0, keyData, 0, k.size)
                val v = key.extraData
                System.arraycopy(v, 0, keyData, k.size, v.size)
                val algId = AlgorithmId(PqcLookups.ntruLPrimeOids[gp] as ObjectId)
                return PublicKeyInfo(algId, OctetString(keyData, 0))
            }
            if (key is SntruPrimePublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val atParams = key.parameters as SntruPrimeParameters
                val algId = AlgorithmId(PqcLookups.sntruPrimeOids[atParams] as ObjectId)
                return PublicKeyInfo(algId, OctetString(keyData, 0))
            }
            if (key is DilithiumPublicKey) {
                val params = key.parameters as DilithiumParameters
                val oId = PqcLookups.dilithiumOids[params] as ObjectId
                val algId = AlgorithmId(oId)
                val keyData = org.bouncycastle.util.Arrays.concatenate(key.keyData, key.extraData)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is BikePublicKey) {
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.bikeOids[params] as ObjectId)
                val keyData = org.bouncycastle.util.Arrays.concatenate(key.keyData, key.extraData)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is HqcPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters as HqcParameters
                val algId = AlgorithmId(PqcLookups.hqcOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is PlainKemPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.plainKemOids[params] as ObjectId)
                return PublicKeyInfo(algId, keyData)
            }
            if (key is org.bouncycastle.pqc.crypto.rainbow.c_2) {
                // Unlike most branches, this one wraps the key's complete getEncoded output, and
                // the parameter set is taken from its field e.
                val encoded = key.getEncoded()
                val params = key.e as org.bouncycastle.pqc.crypto.rainbow.a_2
                val algId = AlgorithmId(PqcLookups.rainbowOids[params] as ObjectId)
                return PublicKeyInfo(algId, OctetString(encoded, 0))
            }
            if (key is OctetKemPublicKey) {
                val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
                val params = key.parameters
                val algId = AlgorithmId(PqcLookups.octetKemOids[params] as ObjectId)
                return PublicKeyInfo(algId, OctetString(keyData, 0))
            }
            // SeedKem is the last type accepted. Any key that matched none of the earlier checks
            // ends here with an IOException.
            if (key !is SeedKemPublicKey) {
                throw IOException("key parameters not recognized")
            }
            val keyData = org.bouncycastle.util.Arrays.clone(key.keyData)
            val params = key.parameters
            val algId = AlgorithmId(PqcLookups.seedKemOids[params] as ObjectId)
            return PublicKeyInfo(algId, OctetString(keyData, 0))
        }
        /**
         * Fills the tensor from the packed bytes and returns the number of bytes read.
         */
        fun unpackTensor(
            output: Array<Array<ShortArray>>,
            input: ByteArray,
            offset: Int,
            isUpper: Boolean
        ): Int {
            // count doubles as the read position past offset, so the return value tells the caller
            // how many bytes were consumed. That lets it step to the next packed block. The
            // traversal and the isUpper rule mirror packTensor exactly.
            var count = 0
            val dim1 = output.size
            val dim2 = output[0].size
            val dim3 = output[0][0].size

            for (i in 0 until dim2) {
                for (j in 0 until dim3) {
                    for (k in 0 until dim1) {
                        if (!isUpper || i <= j) {
                            output[k][i][j] = (input[count + offset].toInt() and 0xFF).toShort()
                            count++
                        }
                    }
                }
            }
            return count
        }


        fun unpackMatrix(
            output: Array<ShortArray>,
            input: ByteArray,
            offset: Int
        ): Int {
            val rows = output.size
            val cols = output[0].size

            for (i in 0 until cols)  {
                for (j in 0 until rows) {
                    // Reads the column-major layout written by packMatrix, starting at offset, and
                    // reports rows × cols consumed. Values are masked to 0–255.
                    output[j][i] = (input[i * rows + offset + j].toInt() and 0xFF).toShort()
                }
            }
            return rows * cols
        }
    }

fun deleteEntry(
    cacheName: String,
    cacheKey: String
) {
    // Nothing happens unless the name and key pass canProcess. Both failure paths below only log,
    // and no result is returned to the caller.
    if (CacheLocations.canProcess(cacheName, cacheKey)) {
        val cacheFileLoc = CacheLocations.entryPath(cacheName, cacheKey)
        val cacheFile = if((cacheFileLoc != null)) (
                File(cacheFileLoc).takeIf { it.exists() }
                ) else (null)
        if (cacheFile == null) {
            ServiceLogger.log(
                "Services",
                "CacheFileManager",
                "Cannot delete cache file. No file to delete."
            )
            return
        }
        // The data file is handled first. If w_2.l returns false, the method stops, so the
        // metadata file is kept alongside the data file it describes.
        val fileDeleted: Boolean = w_2.l(cacheFile)
        if (!fileDeleted) {
            ServiceLogger.log(
                "Services",
                "CacheFileManager",
                "Failed to delete cache file for cache name [%s], key: [%s]",
                cacheName,
                cacheKey
            )
            return
        }
        // Metadata removal is attempted only after the data file is gone, and a failure there is
        // only logged.
        val metadataFileLocation = CacheLocations.metadataPath(cacheName, cacheKey)
        if (metadataFileLocation != null) {
            val metadataFile =
                File(metadataFileLocation)
            if (!w_2.l(metadataFile)) {
                ServiceLogger.log(
                    "Services",
                    "CacheFileManager",
                    "Failed to delete cache metadata file for cache name [%s], key: [%s]",
                    cacheName,
                    cacheKey
                )
            }
        }
    }
}

/**
 * Stores the provided [d_2] with the provided `cacheName`
 * and `cacheKey`, together with a metadata file describing it.
 *
 * @param cacheName the cache name associated with the entry
 * @param cacheKey the key associated with the entry
 * @param cacheEntry the entry to be added to the cache
 * @return returns true if the save operation succeeded, false otherwise
 */
fun saveEntry(
    cacheName: String,
    cacheKey: String,
    cacheEntry: d_2
): Boolean {
    // make sure the cache bucket exists
    var cacheBucket: File? = null
    // The bucket directory sits under the app cache directory, which must exist, be a directory
    // and be writable. The name is checked first with i.x, and the bucket stays null when that
    // check returns true.
    if (!androidx.activity.compose.i.x(cacheName)) {
        val appCacheDirectory = ServiceProvider.Holder.INSTANCE.deviceInfo.cacheDirectory()

        if ((appCacheDirectory != null) && appCacheDirectory.isDirectory() &&
            appCacheDirectory.canWrite()
        ) {
            // try to create a new cache bucket
            val cacheFile =
                File(appCacheDirectory, "aepsdkcache" + File.separator + cacheName)
            // mkdirs returns false for a directory that already exists, so the exists check comes
            // first and an existing bucket is reused. mkdirs also creates any missing parent
            // directories.
            if (!cacheFile.exists() && !cacheFile.mkdirs()) {
                ServiceLogger.log(
                    "Services",
                    "CacheFileManager",
                    "Cannot create cache bucket."
                )
            } else {
                cacheBucket = cacheFile
            }
        } else {
            ServiceLogger.log(
                "Services",
                "CacheFileManager",
                "App cache directory is not writable."
            )
        }
    }
    // Any failure in locating or creating the bucket stops the save before a byte is written.
    if (cacheBucket == null) {
        ServiceLogger.log(
            "Services",
            "FileCacheService",
            "Could not set value for key: [%s] in cache: [%s].Cache creation failed."
        )
        return false
    }
    if(!CacheLocations.canProcess(cacheName, cacheKey)){
        return false
    }
    val cacheFileLocation: String? = CacheLocations.entryPath(cacheName, cacheKey)
    if (cacheFileLocation == null) {
        ServiceLogger.log(
            "Services",
            "CacheFileManager",
            "Entry location for cache name: [%s], cache key [%s] is null.",
            cacheName,
            cacheKey
        )
        return false
    }
    val cacheFile = File(cacheFileLocation)

    // The entry's field c must be a ByteArrayInputStream, or the cast throws. A false result from
    // w_2.x is logged and returns false, and no metadata is written.
    val saveSuccessful = (w_2.x(cacheFile, cacheEntry.c as ByteArrayInputStream))
    if (!saveSuccessful) {
        ServiceLogger.log(
            "Services",
            "CacheFileManager",
            "Failed to save cache file for cache name: [%s], cache key [%s].",
            cacheName,
            cacheKey
        )
        return false
    }
    val metaDataFileLocation = CacheLocations.metadataPath(cacheName, cacheKey)

    var metaDataSaved = false
    // metaDataSaved starts false, so when i.x rejects the metadata path, the data file is removed
    // below as if the write had failed.
    if (!androidx.activity.compose.i.x(metaDataFileLocation)) {
        // create a metadata map for the cache entry
        val cacheEntryMetaData = HashMap<Any?, Any?>()
        // pathToFile is set first and the stored headers are merged afterwards, so a header with
        // that same key would replace the path in the saved metadata.
        cacheEntryMetaData.put("pathToFile", cacheFileLocation)
        val httpRespHeaders = cacheEntry.e as HashMap<Any?, Any?>?
        if (httpRespHeaders != null) {
            cacheEntryMetaData.putAll(httpRespHeaders)
        }

        // create a JSON object from the metadata and persist it to file
        try {
            // Building or writing the JSON can throw. The catch turns any such exception into a
            // failed metadata save rather than letting it escape.
            val jsonObject = (JSONObject(cacheEntryMetaData))
            val dataStream = (ByteArrayInputStream(jsonObject.toString().toByteArray(StandardCharsets.UTF_8)))
            metaDataSaved = w_2.x(File(metaDataFileLocation), dataStream)
        } catch (exception: Exception) {
            ServiceLogger.log(
                "Services",
                "CacheFileManager",
                "Cannot create cache metadata %s",
                exception
            )
            metaDataSaved = false
        }
    }

    // Removing the data file keeps the rule that no entry exists without metadata. loadEntry would
    // delete such an entry anyway when it finds no metadata.
    if (!metaDataSaved) {
        ServiceLogger.log(
            "Services",
            "CacheFileManager",
            "Failed to save metadata forcache name: [%s], cache key [%s].",
            cacheName,
            cacheKey
        )
        // if we could not create the metadata file, remove the cache entry file we just saved
        w_2.l(File(cacheFileLocation))
        return false
    }
    return true

}

/**
 * Loads the [f_2] from the cache under the provided
 * `cacheName` and `cacheKey`.
 *
 * @param cacheName the cache name
 * @param cacheKey the cache key
 * @return the cache entry corresponding to the provided parameters, or
 * null if no such entry exists
 */
fun loadEntry(cacheName: String, cacheKey: String): f_2? {
    // The data file must exist before metadata is considered. A missing file returns null without
    // logging or deleting anything.
    val cacheFileLocation: String? = CacheLocations.entryPath(cacheName, cacheKey)
    val cacheFile =if ((cacheFileLocation != null))( File(cacheFileLocation).takeIf { it.exists() }) else (null)
    if (cacheFile == null) {
        return null
    }

    // load the metadata associated with this entry if there is any
    var metaData: HashMap<String, String>? = null
    // When canProcess fails, metaData stays null, so the entry is handled as having no metadata.
    // Because deleteEntry repeats the same check, the data file stays on disk.
    if (CacheLocations.canProcess(cacheName, cacheKey)) {
        val metaDataFileLocation: String? = CacheLocations.metadataPath(cacheName, cacheKey)
        if (metaDataFileLocation == null) {
            ServiceLogger.log(
                "Services",
                "CacheFileManager",
                "Metadata location forcache name: [%s], cache key [%s] is null.",
                cacheName,
                cacheKey
            )
        } else {
            val metaDataFile: File = File(metaDataFileLocation)
            val metadataJson: String? = w_2.w(metaDataFile)
            if (metadataJson == null) {
                ServiceLogger.log(
                    "Services",
                    "CacheFileManager",
                    "Metadata stored forcache name: [%s], cache key [%s] is null.",
                    cacheName,
                    cacheKey
                )
            } else {
                try {
                    val metadata = HashMap<String, String>()
                    // metaData points at the map before parsing, and the catch resets it to null.
                    // A partly filled map from a bad file is therefore never used.
                    metaData = metadata
                    // JSONTokener and JSONObject throw JSONException for text that is not a JSON
                    // object. optString turns every value into a string, so nested objects come
                    // back as their JSON text.
                    val jsonObject = JSONObject(JSONTokener(metadataJson))
                    for (key: String in jsonObject.keys()) {
                        metadata.put(key, jsonObject.optString(key))
                    }
                } catch (exception: JSONException) {
                    ServiceLogger.log(
                        "Services",
                        "CacheFileManager",
                        "Cannot create cache metadata forcache name: [%s], cache key: [%s] due to %s",
                        cacheName,
                        cacheKey,
                        exception.message
                    )
                    metaData = null
                }
            }
        }
    }

    // Missing, unreadable or unparsable metadata removes the entry, as far as deleteEntry's own
    // check allows, and the lookup reports no entry.
    if (metaData == null) {
        ServiceLogger.log(
            "Services",
            "FileCacheService",
            "Could not find metadata for key: [%s] in cache: [%s]."
        )
        deleteEntry(cacheName, cacheKey)
        return null
    }

    val expiryInMillis: String? = metaData.get("expiryInMillis")
    // No expiryInMillis means the entry never expires. A value that does not parse as a long
    // becomes Date(0), which the check below treats as already expired, so the entry is deleted.
    val cacheExpiry: CacheExpiry = try {
        if (expiryInMillis == null) CacheExpiry(null)
        else CacheExpiry(Date(expiryInMillis.toLong()))
    } catch (exception: NumberFormatException) {
        ServiceLogger.log(
            "Services",
            "FileCacheService",
            "Failed to parse expiry from stored metadata. Marking as expired"
        )
        CacheExpiry(Date(0L))
    }

    val expiryDate = cacheExpiry.date as Date?
    if (expiryDate != null && System.currentTimeMillis() >= expiryDate.time) {
        ServiceLogger.log(
            "Services",
            "FileCacheService",
            "Cache entry for key: [%s] in cache: [%s] has expired."
        )
        deleteEntry(cacheName, cacheKey)
        return null
    }
    // Only reached for an existing data file with readable, unexpired metadata. The parsed
    // metadata map is passed along with the file.
    return f_2(
        4,
        cacheFile,
        metaData
    )

}
}
