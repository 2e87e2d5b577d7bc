@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import extensions.TextViewExtensions
import imaging.ImageSources
import improvement.OptimizedCompleteHandler
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedCompleteFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModelFactory
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import state.EmptySnapshot
import state.StateHolder
import navigation.NavigationInflater
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log

// Kinds of ScreenNavigationLambdas that nothing in the tree constructs, moved here unchanged from ScreenNavigationLambdas.kt.
object ScreenNavigationLambdasUncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?): Any? {
        return when (kind) {
            0 -> (e as kotlinx.coroutines.CoroutineScope).coroutineContext.durationScale
            1 -> (e as androidx.compose.foundation.ScrollNode).state.value.toFloat()
            2 -> (e as PagerState).pageCount
            3 -> e
            4 -> (e as androidx.compose.foundation.text.selection.i0_2).c()
            5 -> {
                val state = e as androidx.compose.foundation.text.TextFieldScrollerPosition
                // True only while a's value is strictly below b's; equal values give false.
                state.offset < state.maximum
            }
            7 -> {
                val node: LayoutNode =
                    (e as androidx.compose.ui.node.DelegatableNode).requireLayoutNode()
                if (node.isAttached) {
                    node.requireOwner().onLayoutChange(node)
                }
                Unit
            }
            8 -> {
                (e as androidx.compose.material.ripple.RippleNode).invalidateDraw()
                Unit
            }
            9 -> {
                // Checks that the window extensions expose display fold features as a public List<DisplayFoldFeature>.
                val classLoader = (e as androidx.window.layout.SafeWindowLayoutComponentProvider).loader
                val supportedFeatures =
                    classLoader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                // If the class or method is absent, loadClass or getMethod throws instead of the
                // check returning false.
                val method: Method = supportedFeatures.getMethod("getDisplayFoldFeatures")
                // A non-generic return type makes this cast throw.
                val returnType = method.genericReturnType as ParameterizedType
                // A wildcard or type-variable argument is not a Class, so this cast throws.
                val elementType = returnType.actualTypeArguments[0] as Class<*>
                Modifier.isPublic(method.modifiers) &&
                    method.returnType == List::class.java &&
                    elementType == classLoader.loadClass("androidx.window.extensions.layout.DisplayFoldFeature")
            }
            10 -> ImageSources.from(e as coil3.decode.g_2.a_2)
            11 -> {
                val source = (e as StateHolder).source
                // A null source yields EmptySnapshot, never null.
                if (source != null) source.snapshot() else EmptySnapshot
            }
            12 -> {
                val activity = e as LineSelectActivity
                activity.finish()
                // Called right after finish() so the close animations apply to this exit.
                activity.overridePendingTransition(
                    R.anim.anim_close_in,
                    R.anim.anim_close_out
                )
                Unit
            }
            14 -> {
                val fragment = e as DeviceDetailModemFragment
                // The Wi-Fi info is read once, when the factory is built, so the factory holds
                // that value.
                val wifiInfo = fragment.wifiInfoProvider.getWifiInfo()
                val repository = fragment.modemRepository
                DeviceDetailViewModelFactory(repository, fragment.deviceId, wifiInfo)
            }
            15 -> OptimizedCompleteHandler(e as ImproveOptimizedCompleteFragment)
            16 -> {
                val fragment = e as LineStatusModemFragment
                // Does nothing when the view is null; each TextView is reset on its own, so a
                // missing one does not skip the other.
                fragment.view?.findViewById<TextView>(R.id.speed_text_tv)?.let { TextViewExtensions.reset(it) }
                fragment.view?.findViewById<TextView>(R.id.speed_tv)?.let { TextViewExtensions.reset(it) }
                Unit
            }
            // A missing bundle, a missing key or a null value all yield an empty string.
            17 -> (e as SambaBrowserFragment).arguments?.getString("args_main_path", "") ?: ""
            18 -> {
                val fragment = e as UsbModemFragment
                UsbModemViewModelFactory(fragment.modemRepository, fragment.appStrings, fragment.gwRepository)
            }
            19 -> {
                (e as Activity?)?.finish()
                Unit
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                (e as (String) -> Any?).invoke("myapp://wizard_navigazione_lenta")
                Unit
            }
            6 -> {
                val actionIntent = (e as RemoteAction).actionIntent
                // Only on API 34 and above is the send given an ActivityOptions bundle, and only
                // there is a cancelled PendingIntent caught and logged.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(
                            ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                .toBundle()
                        )
                    } catch (exception: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: $actionIntent error: $exception"
                        )
                    }
                } else {
                    // Below API 34 a PendingIntent.CanceledException is not caught and reaches the
                    // caller.
                    actionIntent.send()
                }
                Unit
            }
        // From ScreenNavigationLambdas, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> NavigationInflater()
            else -> null
        }
    }
}
