@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import androidx.compose.animation.togetherWith
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.semantics.SemanticsProperties
import anim.TransitionLambda
import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.startup.StartupScreen
import util.StringUtils
import java.util.ArrayList
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity

// Kinds of LineInfoErrorLambdas that nothing in the tree constructs, moved here unchanged from LineInfoErrorLambdas.kt.
object LineInfoErrorLambdasUncalledKinds {
    fun kinds(kind: Int, context: Any?): Any? {
        return when (kind) {
            20 -> {
                (context as MainActivity).selectTab(MainActivity.TabPage.ASSISTANCE)
                Unit
            }
            0 -> {
                // The packed Long holds x in the high 32 bits and y in the low 32 bits, each read
                // as a signed Int and then widened to Float. For example, 0x0000000300000005 gives
                // (3f, 5f), and a low half of 0xFFFFFFFF gives y = -1f.
                context as IntOffset
                val packedValue = context.packedValue
                AnimationVector2D(
                    (packedValue shr 32).toInt().toFloat(),
                    (packedValue and 0xFFFFFFFF).toInt().toFloat()
                )
            }
            2 -> {
                // Leanback devices get the j_2 value and all other devices get the a_2 value.
                if (!((context as CompositionLocalConsumerModifierNode).currentValueOf(LocalContext) as Context)
                        .packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                )
                    androidx.compose.foundation.gestures.BringIntoViewSpec.DefaultBringIntoViewSpec
                else
                    androidx.compose.foundation.gestures.PivotBringIntoViewSpec
            }
            3 -> {
                context as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                context.set(SemanticsProperties.LinkTestMarker, Unit)
                Unit
            }
            4 -> (context as p5.f_2).L
            6 -> {
                (context as Activity?)?.intent?.getStringExtra("main_title") ?: ""
            }
            7 -> {
                context as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                context.set(SemanticsProperties.SelectableGroup, Unit)
                Unit
            }
            8 -> Unit
            9 -> {
                context as androidx.compose.ui.draw.DropShadowScope
                context.radius = 8f
                // offset (x = 0, y = -10) packed as two float bit patterns
                val x = 0f.toRawBits().toLong()
                // The raw bits of -10f form a negative Int, and toLong sign-extends it. The mask
                // stops those high bits from overwriting x, which sits in the upper 32 bits.
                context.offset = androidx.compose.ui.geometry.Offset(((-10f).toRawBits().toLong() and 0xFFFFFFFFL) or (x shl 32))
                context.color = androidx.compose.ui.graphics.Color(4279380674L).copy(alpha = 0.1f)
                Unit
            }
            10 -> {
                androidx.compose.animation.slideOutHorizontally(tween(300), TransitionLambda(13) as (Int) -> Int)
            }
            11 -> {
                context as WebView
                // The existing cache is cleared first, and LOAD_NO_CACHE then keeps later loads
                // from filling it again.
                context.clearCache(true)
                context.settings.javaScriptEnabled = true
                context.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                Unit
            }
            12 -> {
                context as MonRegmanResponse
                // Only a non-zero resultCode is logged.
                if (context.resultCode != 0)
                    timber.log.Timber.d("failed upload mon data")
                Unit
            }
            13 -> {
                androidx.compose.animation.fadeIn() togetherWith androidx.compose.animation.fadeOut()
            }
            14 -> {
                ArrayList<Any>()
            }
            15 -> {
                context as androidx.navigation.NavOptionsBuilder
                val route = StartupScreen.NONE.route
                // A blank route throws before any field of context is changed.
                if (route.isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                // The route replaces any earlier target, and d is reset to -1.
                context.popUpToRoute = route
                context.popUpToId = -1
                context.inclusive = false
                val popUpTo = androidx.navigation.PopUpToBuilder()
                popUpTo.inclusive = true
                context.inclusive = true
                context.saveState = popUpTo.saveState
                Unit
            }
            16 -> {
                timber.log.Timber.d("failed upload mon data")
                Unit
            }
            17 -> {
                context as Throwable
                timber.log.Timber.w(androidx.compose.foundation.StringConcat.concat("Rssi test error: ", context.message))
                Unit
            }
            18 -> {
                (context as Context)
                    .let {
                        // Any ContextWrapper, which includes an Activity, yields its base context.
                        // Any other Context yields null.
                        if (it is ContextWrapper) it.baseContext else null
                    }
            }
            19 -> {
                StringUtils.format(context as String)
            }
            21 -> {
                context as androidx.compose.ui.layout.Placeable.PlacementScope
                Unit
            }
            22 -> {
                val list = context as List<*>
                // Capacity is set to the input size because the result has exactly one entry per
                // item.
                val result = ArrayList<Any?>(list.size)
                for (index in 0 until list.size) {
                    val item = list[index]
                    // A false or null entry, or one the restorer maps to null, makes the !! below
                    // throw NullPointerException.
                    val restored = if (item == false || item == null) {
                        null
                    } else {
                        (androidx.compose.ui.text.m_2.b_5.e as Function1<Any?, Any?>)
                            .invoke(item) as androidx.compose.ui.text.AnnotatedString.Range<*>?
                    }
                    result.add(restored!!)
                }
                result
            }
            23 -> {
                val list = context as List<*>
                // The list needs at least two entries, and entry 0 must be a non-null String or
                // the !! below throws.
                val text = list[0] as String?
                val item = list[1]
                // When entry 1 is false or null, no placeholder is built.
                val placeholder = if (item != false && item != null) {
                    (androidx.compose.ui.text.m_2.i.e as Function1<Any?, Any?>).invoke(item) as v2.u_2?
                } else {
                    null
                }
                androidx.compose.ui.text.f_2.a_2(text!!, placeholder)
            }
            // Returns the response unchanged once the cast succeeds.
            26 -> context as AGSaveResponse
            5 -> {
                context as TestVeloxViewModel.TestState
                // True for every state except Excluded.
                context !is TestVeloxViewModel.TestState.Excluded
            }
            else -> null
        }
    }
}
