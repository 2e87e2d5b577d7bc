@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package adapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.w1_2
import androidx.compose.foundation.u1_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.e4_2
import androidx.compose.material3.f4_2
import androidx.fragment.app.Fragment
import app.api.Provider
import app.ui.callbacks.FragmentListener
import coil3.size.Precision
import coil3.size.Scale
import app.ui.components.ListMenuAdapter
import app.ui.components.TextProvider
import exif.ExifReader
import androidx.camera.core.featuregroup.GroupableFeature
import okhttp3.OkHttpClient
import okhttp3.Request
import app.net.interceptor.LoggingInterceptor
import io.BufferedInput
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment
import java.util.concurrent.TimeUnit
import kotlin.collections.collectionSizeOrDefault
import kotlin.math.max
import kotlin.math.min
import math.NumberRounder
import app.repeater.fetch.FirmwareVersionTask
import security.tls.TrustAllSocketFactory
import app.tracking.LatencyTestTracking
import app.util.ComponentFactory

/** Kinds of SwitchFunction that nothing in the tree constructs, moved out of the class unchanged. */
object SwitchFunctionUncalledKinds {
    fun kinds(kind: Int, payload: Any?): Any? = when (kind) {
            0 -> return (payload as kotlin.Array<kotlin.Any?>).toList()
            1 -> {
                val state = payload as SeekableTransitionState<*>
                val transition = state.e
                state.f = if (transition != null) {
                    (transition.l.getValue() as Number).toLong()
                } else {
                    0L
                }
                return kotlin.Unit
            }

            2 -> {
                val holder = payload as u1_2
                val interactions = holder.a.r()
                val hasInteractions = interactions > 0
                return hasInteractions
            }

            3 -> return w1_2(payload as Orientation)
            4 -> {
                val selection =
                    payload as androidx.compose.foundation.text.selection.p_2
                val packedOffset = selection.a()
                // Compares both packed coordinates, sign bits masked, against the packed NaN pair
                return (packedOffset and 0x7fffffff7fffffffL) != 9205357640488583168L
            }

            5 -> {
                androidx.compose.ui.node.d_2.a(payload as d1_2, f4_2.a)
                return e4_2.a
            }

            6 -> {
                (payload as Function1<Boolean, Any?>).invoke(false)
                return kotlin.Unit
            }

            7 -> return androidx.window.layout.e_2.e(payload as androidx.window.layout.e_2)
            8 -> return (payload as Provider<*>).get()
            9 -> {
                val decoder = payload as coil3.decode.b_2
                // ============================================================
                // Step 1: Read bounds-only (BitmapFactory con inJustDecodeBounds = true)
                val options = BitmapFactory.Options()
                val request = decoder.b
                val rawSource = decoder.a.v0()
                val source = coil3.decode.b_2.a_2(rawSource)

                val bufferedSource = ComponentFactory.bufferSource(source)
                options.inJustDecodeBounds = true

                // Questo è il blocco del BitmapFactory.decodeStream con inJustDecodeBounds
                val boundsPeek = bufferedSource.peek()
                val boundsStream = BufferedInput.InputStreamView(boundsPeek)
                BitmapFactory.decodeStream(boundsStream, null, options)

                // Verifica se c'è stato un errore
                val boundsError = source.e
                if (boundsError != null) {
                    ComponentFactory.closeWithSuppressed(bufferedSource, boundsError)
                    throw boundsError
                }

                // ============================================================
                // Step 2: Leggi EXIF
                options.inJustDecodeBounds = false

                val exifInfo = if (decoder.d.a(options.outMimeType)) {
                    val exifPeek = bufferedSource.peek()
                    val exifStream = BufferedInput.InputStreamView(exifPeek)
                    val exif = try {
                        ExifReader(coil3.decode.i(exifStream))
                    } catch (exifError: Throwable) {
                        ComponentFactory.closeWithSuppressed(bufferedSource, exifError)
                        throw exifError
                    }
                    val orientation = exif.getIntAttribute(1, "Orientation")
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exif.getIntAttribute(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    coil3.decode.h_2(flipped, rotation)
                } else {
                    coil3.decode.h_2.c
                }

                // ============================================================
                // Step 3: Configura Options finali
                val srcError = source.e
                if (srcError != null) {
                    ComponentFactory.closeWithSuppressed(bufferedSource, srcError)
                    throw srcError
                }

                options.inMutable = false

                val colorSpace = coil3.g_2.b(request, coil3.request.g_2.c)
                val context = request.a
                if (colorSpace != null) {
                    options.inPreferredColorSpace =
                        coil3.g_2.b(request, coil3.request.g_2.c)
                }

                options.inPremultiplied = coil3.g_2.b(request, coil3.request.g_2.d)

                // Setup Bitmap Config
                val requestConfig = coil3.g_2.b(request, coil3.request.g_2.b)
                var config = requestConfig

                if (exifInfo.a || exifInfo.b > 0) {
                    if (config == null || config === Bitmap.Config.HARDWARE) {
                        config = Bitmap.Config.ARGB_8888
                    }
                }
                if (coil3.g_2.b(
                        request,
                        coil3.request.g_2.g
                    ) && config === Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }

                options.inPreferredConfig =
                    if (options.outConfig === Bitmap.Config.RGBA_F16 && config !== Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                // ============================================================
                // Step 4: Setup SampleSize

                val outWidth: Int = options.outWidth
                val outHeight: Int = options.outHeight

                if (outWidth <= 0 || outHeight <= 0) {
                    options.inSampleSize = 1
                    options.inScaled = false
                } else {
                    // Swap the dimensions for 90° and 270° rotations
                    val rtlOutWidth: Int
                    val rtlOutHeight: Int
                    if (exifInfo.b == 90 || exifInfo.b == 270) {
                        rtlOutWidth = outHeight
                        rtlOutHeight = outWidth
                    } else {
                        rtlOutWidth = outWidth
                        rtlOutHeight = outHeight
                    }

                    // Target size packed as width in the high and height in the low 32 bits
                    val size = coil3.decode.f_2.a(
                        rtlOutWidth,
                        rtlOutHeight,
                        request.b,
                        request.c,
                        coil3.g_2.b(request, coil3.request.f_2.b)
                    )
                    val newWidth: Int = ((size shr 32).toInt())
                    val newHeight: Int = ((size and 0xFFFFFFFFL).toInt())

                    // Approximate the sample size with powers of two.
                    val widthSampleSize =
                        Integer.highestOneBit(rtlOutWidth / newWidth)
                    val heightSampleSize =
                        Integer.highestOneBit(rtlOutHeight / newHeight)
                    var sampleSize: Int = when (request.c) {
                        Scale.FILL -> min(a = widthSampleSize, b = heightSampleSize)
                        Scale.FIT -> max(a = widthSampleSize, b = heightSampleSize)
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Scale the sampled size to the target size.
                    val sampledWidth: Double =
                        rtlOutWidth / sampleSize.toDouble()
                    val sampledHeight: Double =
                        rtlOutHeight / sampleSize.toDouble()
                    val scale: Double = when (request.c) {
                        Scale.FILL -> max(
                            a = newWidth / sampledWidth,
                            b = newHeight / sampledHeight
                        )
                        Scale.FIT -> min(
                            a = newWidth / sampledWidth,
                            b = newHeight / sampledHeight
                        )
                    }
                    val adjustedScale: Double =
                        if (request.d === Precision.INEXACT && scale > 1.0) 1.0 else scale

                    // BitmapFactory considers an image to be scaled if `adjustedScale` does not equal 1.
                    options.inScaled = adjustedScale != 1.0

                    if (options.inScaled) {
                        // Set the scale and let BitmapFactory automatically scale the bitmap as it's decoded.
                        if (adjustedScale > 1.0) {
                            options.inDensity =
                                NumberRounder.round(Int.MAX_VALUE / adjustedScale)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity =
                                NumberRounder.round(Int.MAX_VALUE * adjustedScale)
                        }
                    }
                }

                var bitmap: Bitmap? = try {
                    BitmapFactory.decodeStream(BufferedInput.InputStreamView(bufferedSource), null, options)
                } catch (decodeError: Throwable) {
                    ComponentFactory.closeWithSuppressed(bufferedSource, decodeError)
                    throw decodeError
                }
                bufferedSource.close()

                val bitmapError = source.e
                if (bitmapError != null) {
                    throw bitmapError
                }

                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. " +
                                "Often this means BitmapFactory could not decode the image data read from the image source " +
                                "(e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }

                // ============================================================
                // Step 6: Set density corretto
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)

                // ============================================================
                // Step 7: Apply EXIF transformations (Matrix)
                if (exifInfo.a || exifInfo.b > 0) {
                    val matrix = Matrix()
                    val px = bitmap.width / 2f
                    val py = bitmap.height / 2f

                    if (exifInfo.a) {
                        matrix.postScale(-1f, 1f, px, py)
                    }
                    if (exifInfo.b > 0) {
                        matrix.postRotate(exifInfo.b.toFloat(), px, py)
                    }

                    val matrixRect = RectF(
                        0f,
                        0f,
                        bitmap.width.toFloat(),
                        bitmap.height.toFloat()
                    )
                    matrix.mapRect(matrixRect)
                    if (matrixRect.left != 0f || matrixRect.top != 0f) {
                        matrix.postTranslate(-matrixRect.left, -matrixRect.top)
                    }

                    val rotatedBitmap = if (exifInfo.b == 90 || exifInfo.b == 270) {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }

                    val rotatedBitmapCanvas = Canvas(rotatedBitmap)
                    rotatedBitmapCanvas.drawBitmap(bitmap, matrix, coil3.decode.l_2.a)
                    bitmap.recycle()
                    bitmap = rotatedBitmap
                }

                // Create the drawable.
                val drawable = coil3.m_2.b(
                    BitmapDrawable(
                        context.resources,
                        bitmap
                    )
                )
                return coil3.decode.e_2(drawable, options.inSampleSize > 1 || options.inScaled)
            }

            10 -> {
                val featureType = (payload as GroupableFeature).featureTypeInternal
                val featureIndex = when (featureType) {
                    FeatureTypeInternal.DYNAMIC_RANGE -> 0
                    FeatureTypeInternal.FPS_RANGE -> 1
                    FeatureTypeInternal.VIDEO_STABILIZATION -> 2
                    FeatureTypeInternal.IMAGE_FORMAT -> 3
                }
                return featureIndex
            }

            11 -> {
                (payload as FragmentListener).onFragmentSelected(
                    DevicesModemFragment.newInstance(
                        "connessi"
                    )
                )
                return kotlin.Unit
            }

            13 -> {
                val model = payload as TestInternetServicesViewModel
                val networkInfo = model.wifiInfoProvider.stateFlow.value
                val isConnected = networkInfo.isConnected
                if (isConnected) {
                    val tests = model.testList()
                    val isEmpty = tests.isEmpty()
                    if (!isEmpty) {
                        val state = model.uiState
                        val status = state.value.status
                        when (status) {
                            TestInternetServicesViewModel.TestStatus.NONE -> {
                                ComponentFactory.trackError(LatencyTestTracking.latencyTestStart)
                                model.startTest()
                            }

                            TestInternetServicesViewModel.TestStatus.RUNNING -> {
                                do {
                                    val value = state.value
                                    val oldState = value
                                    val interrupted =
                                        TestInternetServicesViewModel.TestStatus.INTERRUPTED
                                    val none = TestInternetServicesViewModel.LineProgress.NONE
                                    val cancel = oldState.cancelAction
                                    val update = oldState.updateAction
                                    val lines = oldState.lines
                                    val collectionSize = lines.collectionSizeOrDefault(10)
                                    val arrayList = java.util.ArrayList<TestInternetServicesViewModel.LineState>(
                                        collectionSize
                                    )
                                    val iterator = lines.iterator()
                                    while (iterator.hasNext()) {
                                        val lineState = iterator.next()
                                        arrayList.add(lineState.copy(loading = false))
                                    }
                                    val newState =
                                        TestInternetServicesViewModel.TestInternetServicesUiState(
                                            interrupted,
                                            none,
                                            cancel,
                                            update,
                                            arrayList
                                        )
                                    val success = state.compareAndSet(value, newState)
                                    if (success) {
                                        model.stopTest()
                                        break
                                    }
                                } while (true)
                            }

                            TestInternetServicesViewModel.TestStatus.COMPLETE,
                            TestInternetServicesViewModel.TestStatus.INTERRUPTED -> {
                                ComponentFactory.trackError(LatencyTestTracking.latencyTestStart)
                                model.resetTest()
                                model.testStarted = false
                                model.startTest()
                            }

                            else -> {}
                        }

                    } else {
                        model.onNoTests()
                    }
                }
                val result = kotlin.Unit
                return result
            }

            14 -> {
                val fragment = payload as WifiModemFragment
                return WifiModemViewModelFactory(
                    fragment.modemRepository,
                    fragment.wifiInfoProvider,
                    fragment.modemManager,
                    fragment.repeaterManager,
                    fragment.generalApiRepository
                )
            }

            15 -> return WifiWarningAdapter(
                payload as WifiWarningFragment
            )

            16 -> {
                val wifiType = (payload as WiFiChannel).wifiType
                val fragment: Fragment = ChangeSsidFragment()
                val bundle = Bundle()
                bundle.putSerializable("ap_type", wifiType)
                fragment.arguments = bundle
                return fragment
            }

            17 -> {
                val id = (payload as RepeaterDevice).id
                val fragment: Fragment = RepeaterDetailFragment()
                val bundle = Bundle()
                bundle.putString("extra_id", id)
                fragment.arguments = bundle
                return fragment
            }

            18 -> {
                val fragment = payload as ChangeKeyFragment
                val viewModel = fragment.viewModel
                val action = fragment.selectedAction
                val strings = viewModel.stringProvider
                val message = StringBuilder()
                val isSameKey = action == ChangeKeyViewModel.Action.SameKey
                val isSameSsidKey = viewModel.isSameApWarningNeeded(isSameKey)
                if (isSameSsidKey) {
                    val warning = strings.getString(R.string.modem_wifi_change_confirmation_text_warning_same_ap)
                    message.append(warning)
                }
                val confirmText = strings.getString(R.string.modem_wifi_change_confirmation_text)
                val messageText = message.append(confirmText).toString()
                val title = TextProvider(R.string.fragment_title_modem_wifi_change_key)
                val text = TextProvider(messageText)
                val buttons = arrayOf(
                    Popup.Button(R.string.ok, "change_confirm"),
                    Popup.Button(R.string.annulla, "dismiss")
                )
                val companion = Popup.Companion
                val popup = companion.multiple(title, text, *buttons)
                viewModel.showPopup(popup, false)
                return kotlin.Unit
            }

            19 -> return ListMenuAdapter(payload as InfoPerTeFragment)
            20 -> return (payload as m1.i).v.a
            21 -> {
                val fetchTask = payload as FirmwareVersionTask
                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(15L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(LoggingInterceptor())
                clientBuilder.sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
                clientBuilder.hostnameVerifier(TrustAllSocketFactory.defaultConfig)
                val client = OkHttpClient(clientBuilder)
                val reqBuilder = Request.Builder()
                reqBuilder.url(fetchTask.baseUrl)
                val response = client.newCall(reqBuilder.build()).execute()
                val body = response.body
                val content = if (body != null) body.string() else null
                return content
            }

            22 -> return CollectionUtils2.toList((payload as net.mm2d.upnp.internal.impl.f_2).g.values)
        else -> null
    }
}
