package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.q2_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import app.helpers.ModifierExtensionsKt
import it.ixdevex.centoottantasette.compose.ui.AppDividerKt
import it.ixdevex.centoottantasette.compose.ui.LoaderComposablesKt
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.ui.lineselect.ContentLambda
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.TestFwaIndoorComposablesKt
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.wizard.repeater.RepeaterComposablesKt
import app.theme.AppColors
import theme.AppStrings
import theme.AppTypography
import theme.ColorLocals
import app.theme.Dimensions
import app.theme.SpacingTokens
import theme.StringsLocals
import theme.TypographyLocals

/**
 * Kinds of WifiImproveScreenContent that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object WifiImproveScreenContentUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val scope = firstArg as l1.g_2
                val manager = secondArg as l1.c_2
                val composer = obj as Composer
                // The value is not used, but the cast still fails at once if obj2 is not an Int.
                obj2 as Int
                DefaultTextContextMenuDropdownProvider_androidKt.a(scope, manager, composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val shortcut = firstArg as HomeShortcuts.Shortcut
                val itemScope = secondArg as sh.calvin.reorderable.d_2
                val composer = obj as Composer
                val changed = obj2 as Int
                // Only the low two bits of changed feed this check. For changed = 2 the arguments
                // are 0 and false, for 3 they are 1 and true, and for 0 they are 0 and true. When
                // the call yields false, only composer.skipToGroupEnd() runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column node
                    val columnMeasurePolicy = androidx.compose.foundation.layout.v_2.a(
                        androidx.compose.foundation.layout.e_2.c,
                        androidx.compose.ui.Alignment.Start, composer, 0
                    )
                    // This hash is captured before the node setup below and applied through
                    // setKeyHash. The row repeats the same sequence with its own hash and local
                    // map.
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val baseModifier = Modifier
                    val columnModifier = ComposedModifierKt.c(composer, baseModifier)
                    val nodeFactory = ComposeUiNode.Companion.Constructor
                    // A null from composer.applier stops composition with a NullPointerException, so
                    // nothing below runs without it.
                    if (composer.applier == null) {
                        v2_2.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // These setters are fetched once and reused for the row node below.
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    ak.b0_2.B(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    ak.b0_2.B(composer, columnLocalMap, setLocalMap)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    ak.b0_2.u(composer, columnKeyHash, setKeyHash)
                    val applyKeyHash = ComposeUiNode.Companion.h
                    ak.b0_2.z(composer, applyKeyHash)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    ak.b0_2.B(composer, columnModifier, setModifier)

                    // Row node
                    val rowModifier = SizeKt.d(baseModifier, 1.0f)
                    val spacing = SpacingTokens.LocalSpacing
                    val paddedRowModifier = w1_2.j(
                        w1_2.h(rowModifier, 0.0f, (composer.consume(spacing) as Dimensions).paddingMedium, 1),
                        (composer.consume(spacing) as Dimensions).paddingMedium, 0.0f,
                        (composer.consume(spacing) as Dimensions).paddingLarge, 0.0f, 10
                    )
                    val rowMeasurePolicy = h2_2.a(
                        androidx.compose.foundation.layout.e_2.a,
                        androidx.compose.ui.Alignment.CenterVertically, composer, 48
                    )
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val materializedRowModifier = ComposedModifierKt.c(composer, paddedRowModifier)
                    if (composer.applier == null) {
                        v2_2.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ak.b0_2.B(composer, rowMeasurePolicy, setMeasurePolicy)
                    ak.b0_2.B(composer, rowLocalMap, setLocalMap)
                    androidx.camera.core.impl.k0_2.i(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    ak.b0_2.B(composer, materializedRowModifier, setModifier)

                    val size = SizeKt.n(baseModifier, (composer.consume(spacing) as Dimensions).iconSize)
                    // enabled drives the factor on icon and title, the tint and the text colour. A
                    // disabled shortcut is still drawn, only dimmed.
                    val enabled = shortcut.isEnabled
                    // The factor is 1.0 when enabled and 0.4 when disabled. The title uses the
                    // same pair.
                    val iconModifier = a5.i.j(size, if (enabled) 1.0f else 0.4f)
                    val icon = u2.e_2.b(shortcut.iconRes, composer, 6)
                    val tint: Long
                    if (enabled) {
                        composer.startReplaceGroup(-1805326839)
                        tint = (composer.consume(ColorLocals.LocalAppColors) as AppColors).text.primary
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1805324888)
                        tint = (composer.consume(ColorLocals.LocalAppColors) as AppColors).text.disabled
                        composer.endReplaceGroup()
                    }
                    q2_2.b(icon, null, iconModifier, tint, composer, 48, 0)

                    val fullAlpha = 1.0f
                    if (!(1.0f > 0.0)) {
                        g1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // This is the same 1.0 / 0.4 pair as the icon, so icon and title change
                    // together. Keep them in step when editing either.
                    val textModifier = a5.i.j(k1_2(1.0f, true), if (!enabled) 0.4f else fullAlpha)
                    val text = androidx.compose.foundation.lazy.x_2.y(composer, shortcut.titleRes)
                    val style: androidx.compose.ui.text.TextStyle
                    // Both branches differ only in the colour taken from AppColors.text, primary
                    // or disabled. The base typography is the same.
                    if (enabled) {
                        composer.startReplaceGroup(-1805311632)
                        val baseStyle = (composer.consume(TypographyLocals.LocalAppTypography) as AppTypography).medium.base(composer)
                        style = androidx.compose.ui.text.TextStyle.a(
                            baseStyle, (composer.consume(ColorLocals.LocalAppColors) as AppColors).text.primary,
                            0L, null, null, 0L, 0L, null, null, 16777214
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1805309137)
                        val baseStyle = (composer.consume(TypographyLocals.LocalAppTypography) as AppTypography).medium.base(composer)
                        style = androidx.compose.ui.text.TextStyle.a(
                            baseStyle, (composer.consume(ColorLocals.LocalAppColors) as AppColors).text.disabled,
                            0L, null, null, 0L, 0L, null, null, 16777214
                        )
                        composer.endReplaceGroup()
                    }
                    x6_2.b(text, textModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131068)

                    // The drag-handle modifier comes from the reorderable item scope. Only the
                    // Dehaze icon below receives it.
                    val dragHandleModifier = sh.calvin.reorderable.d_2.a_2.a(itemScope)
                    // The Dehaze icon is built once and cached
                    var dehaze = o1.c_2.a
                    // The cache field o1.c_2.a is shared by every instance and is never reset
                    // here. Edits to the path below only take effect while that field is still
                    // null.
                    if (dehaze == null) {
                        val builder = androidx.compose.ui.graphics.vector.c_2.a_2(
                            "Filled.Dehaze", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val fill = e1_2(androidx.compose.ui.graphics.g0_2.b)
                        val path = androidx.compose.ui.graphics.vector.d_2()
                        // There are three sub-paths with identical offsets, starting at y = 15.5,
                        // 10.5 and 5.5. They are 5 units apart inside the 24 × 24 viewport.
                        path.g(2.0f, 15.5f)
                        path.i(2.0f)
                        path.d(20.0f)
                        path.i(-2.0f)
                        path.e(2.0f, 15.5f)
                        path.a()
                        path.g(2.0f, 10.5f)
                        path.i(2.0f)
                        path.d(20.0f)
                        path.i(-2.0f)
                        path.e(2.0f, 10.5f)
                        path.a()
                        path.g(2.0f, 5.5f)
                        path.i(2.0f)
                        path.d(20.0f)
                        path.i(-2.0f)
                        path.e(2.0f, 5.5f)
                        path.a()
                        androidx.compose.ui.graphics.vector.c_2.a_2.a(builder, path.a, fill)
                        dehaze = builder.b()
                        o1.c_2.a = dehaze
                    }
                    q2_2.b(
                        dehaze, null, dragHandleModifier,
                        (composer.consume(ColorLocals.LocalAppColors) as AppColors).sections.home.dragHandle,
                        composer, 48, 0
                    )
                    composer.endNode()
                    // The divider follows the row inside the column, giving one divider per
                    // shortcut.
                    AppDividerKt.AppDivider(null, 0L, 0L, composer, 0, 7)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val uiState = firstArg as TestFwaIndoorViewModel.UiState
                // secondArg must be a MutableState even though only its value is read here. The
                // stop callback below receives the same object.
                val testRunning: State<*> = secondArg as MutableState<*>
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // value must hold a Boolean; null or any other type throws ClassCastException.
                    // While it is true only the stop button shows, otherwise the results.
                    if (testRunning.value as Boolean) {
                        composer.startReplaceGroup(903455755)
                        val stateChanged = composer.changed(uiState)
                        var onStop = composer.rememberedValue()
                        // The stop callback is rebuilt only when uiState changed or nothing is
                        // stored yet. Otherwise the stored instance is reused.
                        if (stateChanged || onStop === Composer.Empty) {
                            onStop = CoverageAndSettingsActions(2, uiState, testRunning)
                            composer.updateRememberedValue(onStop)
                        }
                        TestFwaIndoorComposablesKt.StopTestButton(0, composer, null, onStop as () -> Unit)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(903466608)
                        TestFwaIndoorComposablesKt.TestResults(null, uiState, composer, 0)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val uiState = firstArg as TestVeloxViewModel.UiState
                val context = secondArg as Context
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifier = SizeKt.d(
                        ModifierExtensionsKt.screenBackground(Modifier, 0L, 0L, composer, 6, 7),
                        1.0f
                    )
                    // The loader gets true only while status is exactly LOADING_DATA. Every other
                    // status passes false.
                    val loading = uiState.status == TestVeloxViewModel.TestVeloxStatus.LOADING_DATA
                    composer.consume(StringsLocals.LocalStrings) as AppStrings
                    LoaderComposablesKt.BodyLoading(
                        modifier, loading, "Caricamento dati in corso...", null,
                        a2.h_2.b(1290850538, ContentLambda(1, uiState, context), composer),
                        composer, 24960, 8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        // From WifiImproveScreenContent, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                // Every tag outside 0–4 lands here. Such tags therefore expect a Modifier and a
                // Function1 and fail with ClassCastException otherwise.
                val modifier = firstArg as Modifier
                val content = secondArg as Function1<*, *>
                val composer = obj as Composer
                obj2 as Int
                RepeaterComposablesKt.RepeaterContent(modifier, content, composer, updateChangedFlags(1))
                return Unit
            }
        else -> null
    }
}
