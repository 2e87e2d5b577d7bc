/*
 * Builds a full-width row node inside a Compose composition that shows the fixed label "Versione"
 * followed by a version string made from the two constructor values. The instance is called as a
 * three-argument function whose arguments must be a RowScope, a Composer and an Int change mask,
 * and any other types throw ClassCastException at the casts. On each call it first asks the
 * composer whether the body must run. If so, it opens a reusable node, gives it a measure policy,
 * composition locals, key hash and modifier, emits two Text children and closes the node. kind is
 * stored but every value takes the same branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.webview.compose

import androidx.compose.ui.node.ApplyOnDeactivatedNodeAssertion
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import adapters.ComposeUpdater
import theme.LocalAppColors
import theme.AppTypography
import theme.LocalAppTypography

/**
 * first and second are cast to String? on every call, so any other type there throws
 * ClassCastException; first is shown before the parentheses and second inside them.
 */
public class ComposableContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            else -> {
                val active0 = first as String?
                val bounds = second as String?
                val gradient = scope as RowScope
                val bounds0 = composer as Composer
                val left = changed as Int
                // The mask decides whether the body runs. For changed = 16, 16 and 0x11 is 16, so
                // shouldExecute gets (false, 0) and the composer may skip. For changed = 17 the
                // result is 17, which is not 16, so it gets (true, 1).
                if (bounds0.shouldExecute((left and 0x11) != 16, left and 1)) {
                    // Row node holding the version label and its value
                    val fillWidth = Modifier.fillMaxWidth(1.0f)
                    // The row places its children from the start edge and aligns them to the top.
                    val rowPolicy = (@Composable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) } as Function2<Composer, Int, MeasurePolicy>).invoke(bounds0, 6)
                    // compositeKeyHashCode is reduced to an Int with hashCode() before it is
                    // handed to the node.
                    val keyHash = bounds0.compositeKeyHashCode.hashCode()
                    val localMap = bounds0.currentCompositionLocalMap
                    val modifier = bounds0.materialize(fillWidth)
                    val factory = ComposeUiNode.Companion.Constructor
                    // This check runs before the node is opened. With no applier it calls
                    // invalidApplier and then throws NullPointerException, so no node work
                    // follows.
                    if (bounds0.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    bounds0.startReusableNode()
                    // On the first composition of this slot a new node is built from
                    // ComposeUiNode's Constructor. On later passes the existing node is reused and
                    // then updated by the setters below.
                    if (bounds0.inserting) {
                        bounds0.createNode(factory)
                    } else {
                        bounds0.useNode()
                    }
                    ComposeUpdater.set(bounds0, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    ComposeUpdater.set(bounds0, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    ComposeUpdater.setCompositeKeyHash(bounds0, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    ComposeUpdater.reconcile(bounds0, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    ComposeUpdater.set(bounds0, modifier, ComposeUiNode.Companion.SetModifier)
                    bounds0.consume(LocalAppColors)
                    val typographyLocal = LocalAppTypography
                    bounds0.consume(typographyLocal)
                    (@Composable { Text(
                        "Versione", style =
                        AppTypography.Label.small) } as Function2<Composer, Int, Any?>).invoke(bounds0, 6
                    )
                    // Built with a string template, so first = "1.4" and second = "22" give "1.4
                    // (22)", and a null value appears as the text null.
                    val versionText = "$active0 ($bounds)"
                    bounds0.consume(typographyLocal)
                    (@Composable { Text(
                        versionText, style =
                        AppTypography.Body.medium.copy(color = Color.White)) } as Function2<Composer, Int, Any?>).invoke(bounds0, 0
                    )
                    // Closes the row opened by startReusableNode. Both Text calls above must stay
                    // between the two calls so that they become the row's children.
                    bounds0.endNode()
                } else {
                    // When the body is skipped, the composer jumps over this group and keeps the
                    // node and its children from the previous pass.
                    bounds0.skipToGroupEnd()
                }
            }
        }
    }
}
