/*
 * Supplies composable bodies through one three-argument lambda type, with kind choosing the body.
 * In kinds 2, 1 and the default, p1 is a scope, p2 the Composer and p3 the changed bitmask, and
 * each body either emits its nodes or calls skipToGroupEnd. Kind 2 builds a card column holding an
 * icon row, then a details row with a "Numero" column and a "Login" column, each showing a label
 * and a "-" value. Kind 1 emits one placeholder bar in the scope's color, the default emits a
 * navigation row labelled "Informativa privacy", and kind 0 only casts its arguments. Every branch
 * returns Unit.
 */
package app.screens

import adapters.b0_2

import android.content.Context

import androidx.camera.core.impl.k0_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.IntrinsicKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.foundation.layout.y_2
import androidx.compose.material3.e1_2
import androidx.compose.material3.j1_2
import androidx.compose.material3.q2_2
import androidx.compose.material3.x6_2
import androidx.compose.material3.y0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.z0_2
import androidx.compose.ui.node.ComposeUiNode

import app.placeholder.PlaceholderDimens
import app.placeholder.PlaceholderScope
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTypography
import app.theme.ColorLocals
import app.theme.SpacingLocals
import app.theme.TypographyLocals

import it.ixdevex.centoottantasette.compose.ui.NavigationRows

/**
 * Composable lambda bodies for several screens, selected by [kind].
 */
class ComposeScreenContent(
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The kind is fixed at construction, so one instance always runs the same branch. A p1, p2 or
     * p3 of the wrong type for that branch throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            2 -> {
                val previewScope = p1 as y_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when changed masked with 0x11 equals 16:
                // changed 16 or 48 gives false, while 17 or 0 gives true. The low bit, changed and
                // 1, is passed on as the second argument. When shouldExecute returns false, the
                // else branch skips the whole card.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val background = g0_2.d
                    val shape = z0_2.a
                    val modifier = androidx.compose.ui.Modifier
                    // The card modifier adds the background g0_2.d with shape z0_2.a to the bare
                    // Modifier, then passes the result and 16f to w1_2.f.
                    val cardModifier = w1_2.f(BackgroundKt.b(modifier, background, shape), 16f)
                    val verticalArrangement = e_2.c
                    val startAlignment = androidx.compose.ui.Alignment.Start

                    // Card column
                    val columnPolicy = v_2.a(verticalArrangement, startAlignment, composer, 0)
                    // The key hash, local map and materialized modifier are read before
                    // startReusableNode, and written into the node only after createNode or
                    // useNode, through the setters below.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.c(composer, cardModifier)
                    // One constructor value serves all five nodes this branch emits.
                    val constructor = ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    // Each row and column below repeats the steps from here to the modifier set.
                    // Each one is matched by exactly one later composer.endNode().
                    composer.startReusableNode()
                    // When the composer is inserting, a new node is created; otherwise useNode
                    // takes the node already in this slot. This means the sequence of nodes
                    // emitted must stay the same between compositions.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters are fetched once here and reused by every later node in the
                    // branch, so they must stay declared before the first row.
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    b0_2.B(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    b0_2.B(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The card column sets its key hash and the deactivated check with separate
                    // b0_2.u and b0_2.z calls. Every later node does both through one k0_2.i call
                    // that takes the same two values.
                    b0_2.u(composer, keyHash, setKeyHash)
                    val deactivatedCheck = ComposeUiNode.Companion.h
                    b0_2.z(composer, deactivatedCheck)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    b0_2.B(composer, materialized, setModifier)

                    // Icon row
                    val horizontalArrangement = e_2.a
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    // The icon row and the details row both pass horizontalArrangement,
                    // centerVertically and 48; the columns pass 0 in that place.
                    val rowPolicy = h2_2.a(horizontalArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifierKt.c(composer, modifier)
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    b0_2.B(composer, rowPolicy, setMeasurePolicy)
                    b0_2.B(composer, rowLocals, setLocals)
                    k0_2.i(rowKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                    b0_2.B(composer, rowModifier, setModifier)
                    // The ic_modem_placeholder drawable is resolved through u2.e_2.b, then handed
                    // to q2_2.b with a null second argument, the tint g0_2.h and a modifier built
                    // from 64f and 8f.
                    val icon = u2.e_2.b(it.ixdevex.centoottantasette.R.drawable.ic_modem_placeholder, composer, 6)
                    val iconTint = g0_2.h
                    q2_2.b(icon, null, w1_2.f(SizeKt.n(modifier, 64f), 8f), iconTint, composer, 3504, 0)
                    val localSpacing = SpacingLocals.LocalSpacing
                    // This call is still inside the icon row, after the icon; its modifier takes
                    // itemGap from the spacing read from LocalSpacing.
                    rb.d_2.a(composer, SizeKt.r(modifier, (composer.consume(localSpacing) as AppSpacing).itemGap))
                    // Closes the icon row only; the card column stays open for the calls that
                    // follow.
                    composer.endNode()

                    // The calls from here to the section gap sit directly in the card column,
                    // between the icon row and the details row: first one built from itemGap, then
                    // j1_2.a, then one built from sectionGap.
                    rb.d_2.a(composer, SizeKt.f(modifier, (composer.consume(localSpacing) as AppSpacing).itemGap))
                    j1_2.a(modifier, e1_2.a, y0_2.d(t1.g_2.a, composer), composer, 6, 0)
                    rb.d_2.a(composer, SizeKt.f(modifier, (composer.consume(localSpacing) as AppSpacing).sectionGap))

                    // Details row with the number and login columns
                    val detailsModifier = IntrinsicKt.a(SizeKt.d(modifier, 1.0f), IntrinsicSize.Min)
                    val detailsPolicy = h2_2.a(horizontalArrangement, centerVertically, composer, 48)
                    val detailsKeyHash = composer.compositeKeyHashCode.hashCode()
                    val detailsLocals = composer.currentCompositionLocalMap
                    val detailsMaterialized = ComposedModifierKt.c(composer, detailsModifier)
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    b0_2.B(composer, detailsPolicy, setMeasurePolicy)
                    b0_2.B(composer, detailsLocals, setLocals)
                    k0_2.i(detailsKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                    b0_2.B(composer, detailsMaterialized, setModifier)

                    // The number column and the login column both start from k2_2.a with 1.0f on
                    // the bare Modifier; the login column then adds columnPadding.
                    val numberModifier = k2_2.a(modifier, 1.0f)
                    val numberPolicy = v_2.a(verticalArrangement, startAlignment, composer, 0)
                    val numberKeyHash = composer.compositeKeyHashCode.hashCode()
                    val numberLocals = composer.currentCompositionLocalMap
                    val numberMaterialized = ComposedModifierKt.c(composer, numberModifier)
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    b0_2.B(composer, numberPolicy, setMeasurePolicy)
                    b0_2.B(composer, numberLocals, setLocals)
                    k0_2.i(numberKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                    b0_2.B(composer, numberMaterialized, setModifier)
                    // Each column shows two texts: a caption in the theme's label style, then a
                    // value in the value style, both read from LocalTypography where they are
                    // used. The label style is fetched with the composer alone, while the value
                    // style also gets 0.
                    val localTypography = TypographyLocals.LocalTypography
                    x6_2.b(
                        "Numero",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(localTypography) as AppTypography).label.style(composer),
                        composer,
                        6,
                        0,
                        131070
                    )
                    // The value is the fixed string "-", and no data reaches this branch, so the
                    // number and login values always show a dash.
                    x6_2.b(
                        "-",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(localTypography) as AppTypography).value.style(composer, 0),
                        composer,
                        6,
                        0,
                        131070
                    )
                    // Closes the number column. The details row stays open, so the call below and
                    // the login column become its children.
                    composer.endNode()

                    // This j1_2.b call runs between the two columns, so it is a child of the
                    // details row.
                    j1_2.b(SizeKt.b, 0.0f, 0L, composer, 6)

                    // columnPadding is the first of four float values passed to w1_2.j; the other
                    // three are 0.0f, and 14 is the last argument.
                    val loginModifier = w1_2.j(
                        k2_2.a(modifier, 1.0f),
                        (composer.consume(localSpacing) as AppSpacing).columnPadding,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    )
                    val loginPolicy = v_2.a(verticalArrangement, startAlignment, composer, 0)
                    val loginKeyHash = composer.compositeKeyHashCode.hashCode()
                    val loginLocals = composer.currentCompositionLocalMap
                    val loginMaterialized = ComposedModifierKt.c(composer, loginModifier)
                    if (composer.applier == null) {
                        v2_2.b()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    b0_2.B(composer, loginPolicy, setMeasurePolicy)
                    b0_2.B(composer, loginLocals, setLocals)
                    k0_2.i(loginKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                    b0_2.B(composer, loginMaterialized, setModifier)
                    x6_2.b(
                        "Login",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(localTypography) as AppTypography).label.style(composer),
                        composer,
                        6,
                        0,
                        131070
                    )
                    x6_2.b(
                        "-",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(localTypography) as AppTypography).value.style(composer, 0),
                        composer,
                        6,
                        0,
                        131070
                    )
                    // These three closes run innermost first: login column, details row, card
                    // column. Each pairs with one composer.startReusableNode() above, so adding a node means
                    // adding one close here.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Reached when shouldExecute returns false; no node is started, so this path
                    // needs no endNode.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val boxScope = p1 as PlaceholderScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 of changed (mask 6) are both clear, composer.changed(boxScope)
                // decides whether 4 or 2 is OR-ed in. Otherwise the caller's bits are kept.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(boxScope)) 4 else 2)
                }
                // Mask 0x13 tests bits 0, 1 and 4, and the bar is skipped only when they read
                // exactly 18. For example, a caller's 16 with an unchanged scope becomes 16 or 2 =
                // 18, giving false. If the scope changed, it becomes 20, and 20 and 0x13 = 16,
                // giving true.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The modifier is built inside-out: w1_2.h with verticalPadding and 1, then
                    // SizeKt.d with 1.0f, then SizeKt.f with lineHeight. Last comes a background
                    // in boxScope.color with shape z0_2.a, the same shape the card in kind 2 uses.
                    l_2.a(
                        BackgroundKt.b(
                            SizeKt.f(
                                SizeKt.d(
                                    w1_2.h(androidx.compose.ui.Modifier, 0.0f, PlaceholderDimens.verticalPadding, 1),
                                    1.0f
                                ),
                                PlaceholderDimens.lineHeight
                            ),
                            boxScope.color,
                            z0_2.a
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            0 -> {
                // Kind 0 reads p1 as a Context and p2 as a String and does nothing else. p3 is not
                // read, and a mismatched type still throws at the cast.
                val context = p1 as Context
                val text = p2 as String
                Unit
            }
            else -> {
                val paddingInfo = p1 as p_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // The same 0x11 test as in kind 2 decides whether the row is emitted.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    (composer.consume(ColorLocals.LocalColors) as AppColors).primary
                    // The title style is read from LocalTypography and passed as the row's fifth
                    // argument.
                    val subtitle = (composer.consume(TypographyLocals.LocalTypography) as AppTypography).title.style(composer)
                    // The row gets the literal "Informativa privacy" as its third argument and the
                    // ic_disclousure_right drawable as its fourth.
                    NavigationRows.navigationRow(
                        null,
                        false,
                        "Informativa privacy",
                        u2.e_2.b(it.ixdevex.centoottantasette.R.drawable.ic_disclousure_right, composer, 6),
                        subtitle,
                        true,
                        0.0f,
                        null,
                        0L,
                        composer,
                        197040,
                        449
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch, including the skip paths, ends here, so callers always get Unit.
        return Unit
    }
}
