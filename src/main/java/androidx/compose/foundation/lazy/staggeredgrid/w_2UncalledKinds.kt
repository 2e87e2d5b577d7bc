package androidx.compose.foundation.lazy.staggeredgrid

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.foundation.layout.z1_2
import androidx.compose.foundation.text.contextmenu.internal.`DefaultTextContextMenuDropdownProvider_androidKt$a`
import androidx.compose.foundation.text.d2_2
import androidx.compose.material3.o3_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Placeable
import api.ApiGwService
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import java.net.UnknownHostException
import kotlin.Triple
import kotlin.jvm.internal.Ref
import profile.MapFunctionAdapter
import profile.ProfileLoader

/**
 * Kinds of w_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object w_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val scope = e as LazyStaggeredGridMeasureContext
                val positionedItems = k as ArrayList<*>
                val measureScope = v as androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
                val placementScope = argument as Placeable.PlacementScope
                val placeItems =
                    v_2(
                        positionedItems,
                        0,
                        scope,
                        measureScope,
                    )
                // c is set to true around the placement call and back to false once it returns.
                placementScope.motionFrameOfReferencePlacement = true
                placeItems.invoke(placementScope)
                placementScope.motionFrameOfReferencePlacement = false
                // The value is read and discarded; the read itself is the purpose of this line.
                scope.state.placementScopeInvalidator.attachToScope()
                Unit
            }
            1 -> {
                val viewParent = e as l1.c_2
                val container = k as Context?
                val viewData = v as l1.g_2
                val composer = argument as e1.e_2
                // Each spec adds at most one entry: l1.d_2 and l1.h_2 go through e1.e_2.b, l1.f_2
                // adds e1.b_2.b to composer.a, and any other type adds nothing.
                for (itemSpec in viewParent.a) {
                    var leadingIcon: ComposableLambdaImpl? = null
                    when (itemSpec) {
                        is l1.d_2 -> {
                            val label =
                                androidx.compose.foundation.text.contextmenu.internal.ActivityScreenContents(itemSpec, 0)
                            // A leading icon is built only when itemSpec.c is nonzero; otherwise
                            // null is passed.
                            if (itemSpec.c != 0) {
                                leadingIcon =
                                    ComposableLambdaImpl(
                                        -1930700965,
                                        `DefaultTextContextMenuDropdownProvider_androidKt$a`(itemSpec),
                                        true,
                                    )
                            }
                            e1.e_2.b(
                                composer,
                                label,
                                leadingIcon,
                                androidx.compose.foundation.text.contextmenu.internal.CoverageAndSettingsActions(0, itemSpec, viewData),
                                6,
                            )
                        }
                        is l1.h_2 -> {
                            // Without a Context, classification items add no entry.
                            if (container != null) {
                                val actionIndex = itemSpec.c
                                val classification: TextClassification = itemSpec.b
                                // A negative index stands for the classification itself, with its
                                // own icon; an index of zero or more selects one of its
                                // RemoteActions.
                                if (actionIndex < 0) {
                                    val label = d2_2(classification, 1)
                                    val icon: Drawable? = classification.icon
                                    if (icon != null) {
                                        leadingIcon =
                                            ComposableLambdaImpl(
                                                -1123224187,
                                                androidx.compose.foundation.text.contextmenu.internal.TextClassificationIconContent(icon),
                                                true,
                                            )
                                    }
                                    e1.e_2.b(
                                        composer,
                                        label,
                                        leadingIcon,
                                        androidx.compose.foundation.MenuItemClickAction(4, container, classification),
                                        6,
                                    )
                                } else {
                                    // An index at or beyond the size of actions throws
                                    // IndexOutOfBoundsException.
                                    val action: RemoteAction = classification.actions[actionIndex]
                                    val isPrimary = actionIndex == 0
                                    val label =
                                        androidx.compose.foundation.text.contextmenu.internal.FragmentScreenContents(action, 0)
                                    // The first action always gets an icon; later ones get one
                                    // only when shouldShowIcon() is true.
                                    if (isPrimary || action.shouldShowIcon()) {
                                        leadingIcon =
                                            ComposableLambdaImpl(
                                                -1261173016,
                                                androidx.compose.foundation.text.contextmenu.internal.h0_2(action),
                                                true,
                                            )
                                    }
                                    e1.e_2.b(
                                        composer,
                                        label,
                                        leadingIcon,
                                        androidx.compose.animation.core.ScreenNavigationLambdas(action, 6),
                                        6,
                                    )
                                }
                            }
                        }
                        is l1.f_2 -> {
                            composer.a.add(e1.b_2.b)
                        }
                    }
                }
                Unit
            }
            2 -> {
                val selectionHandleCorner = e as () -> Any?
                val anchorHorizontalPadding = k as z1_2
                val castedDrawScope = v as androidx.compose.ui.Alignment.b_2
                val contentScope = argument as h2.b_2
                // The size is packed with the width's float bits in the high 32 bits and the
                // height's in the low 32 bits.
                val handleSize = (selectionHandleCorner.invoke() as g2.e_2).a
                val rawHandleWidth = Float.fromBits((handleSize shr 32).toInt())
                // A width of zero or less skips the bounds work and calls K1 directly.
                if (rawHandleWidth > 0.0f) {
                    val handleVerticalPadding = contentScope.V0(o3_2.a)
                    val leftPad = contentScope.V0(anchorHorizontalPadding.b(contentScope.layoutDirection))
                    val rightPad = contentScope.V0(anchorHorizontalPadding.c(contentScope.layoutDirection))
                    val resolvedAnchorX =
                        castedDrawScope.a(
                            pk.a_2.b(rawHandleWidth),
                            pk.a_2.b(Float.fromBits((contentScope.b() shr 32).toInt()) - leftPad - rightPad),
                            contentScope.layoutDirection,
                        ) + leftPad
                    val halfWidth = rawHandleWidth / 2
                    val handleCenter = resolvedAnchorX + halfWidth
                    // handleCenter minus halfWidth is just resolvedAnchorX, so the range runs from
                    // the anchor minus padding to the anchor plus width plus padding, kept inside
                    // 0 and the container width. For example, anchor 10, width 20 and padding 4
                    // give 6 to 34.
                    val selectionStart =
                        (handleCenter - halfWidth - handleVerticalPadding)
                            .coerceAtLeast(0.0f)
                    val containerWidth = Float.fromBits((contentScope.b() shr 32).toInt())
                    val selectionEnd =
                        (handleCenter + halfWidth + handleVerticalPadding)
                            .coerceAtMost(containerWidth)
                    val handleMaxHeight = Float.fromBits((handleSize and 0xffffffffL).toInt())
                    // The vertical range is centred on zero, so a height of 30 gives -15 to 15.
                    val top = -handleMaxHeight / 2
                    val bottom = handleMaxHeight / 2
                    val drawContext = contentScope.Y0()
                    val savedSize = drawContext.d()
                    drawContext.a().e()
                    // savedSize is taken before the change and handed back in finally, so that
                    // step runs even when the call in try throws.
                    try {
                        drawContext.a.c(
                            selectionStart,
                            top,
                            selectionEnd,
                            bottom,
                            0,
                        )
                        contentScope.K1()
                    } finally {
                        androidx.compose.foundation.m_2.n(drawContext, savedSize)
                    }
                } else {
                    contentScope.K1()
                }
                Unit
            }
        else -> null
    }
}
