/*
 * Supplies the body of a composable slot in one of two layouts chosen by variant. Variant 0 draws
 * a chip label in a horizontal row. It tints the label by comparing primary with secondary and
 * adds a spacer and warning icon when the chip carries a warning. Any other variant draws a
 * full-width bordered block that hands the Function0 in item to t_2.b, and stacks a title, an
 * assistance icon and a subtitle in a column. Both layouts emit their node by hand: start a
 * reusable node, create or reuse it, set the measure policy, composition locals, key hash and
 * modifier, then end the node.
 */
package unnamed;

import adapters.ComposeUpdater;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.h2_2;
import androidx.compose.foundation.layout.j2_2;
import androidx.compose.foundation.layout.v_2;
import androidx.compose.foundation.layout.w0_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.n0_2;
import androidx.compose.foundation.t_2;
import androidx.compose.material3.q2_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.g0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.helpers.ModifierExtensionsKt;
import resources.VectorResources;
import stdlib.Unit;
import app.theme.AppColors;
import app.theme.ColorTheme;
import app.theme.Dimensions;
import app.theme.SpacingTokens;
import theme.TextStyles;
import theme.TextStylesKt;
import widgets.Spacers;

public final class RowContentLambda implements Function2 {
    /**
     * 0 selects the chip row; every other value selects the assistance block.
     */
    public final int variant;
    /**
     * Holds a ChipItem for variant 0 and a Function0 otherwise; the cast in invoke relies on
     * variant matching what was stored.
     */
    public final Object item;
    /**
     * For variant 0, SelectionLambda passes the selected index here and the chip's own index as
     * secondary; for the other variant, both fields are string resource ids.
     */
    public final int primary;
    public final int secondary;

    public RowContentLambda(int primary, Object item, int secondary, int variant) {
        this.variant = variant;
        this.item = item;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer is cast once here and shared by both branches.
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                ChipItem chipItem = (ChipItem) this.item;
                // Passes true as the second argument only when the low two flag bits are not
                // exactly 2; if composer.C returns false, the whole row is skipped.
                if (composer.C(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    j2_2 measurePolicy = h2_2.a(e_2.a, Alignment.Companion.getCenterVertically(), composer, 48);
                    // Folds the 64-bit compound key into an int by XOR of its high and low halves,
                    // as Long.hashCode does.
                    int compositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // Resolves any composed elements of the bare modifier against this composer
                    // before it is attached to the node.
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    ComposeUiNode.b.getClass();
                    Function0 function0 = ComposeUiNode.Companion.getConstructor();
                    // The row node is emitted only when composer.getApplier() returns non-null. Otherwise
                    // ComposablesKt.invalidApplier() runs, and the throw ends the branch if that call returns.
                    if (composer.getApplier() != null) {
                        composer.startReusableNode();
                        // While inserting, a new node comes from the ComposeUiNode constructor; on
                        // recomposition the node already at this position is reused.
                        if (composer.getInserting()) {
                            composer.createNode(function0);
                        } else {
                            composer.useNode();
                        }
                        // These setters must follow node creation or reuse, because each one
                        // applies to the current node.
                        ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        ComposeUpdater.setInt(composer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        ComposeUpdater.init(composer, ComposeUiNode.Companion.h);
                        ComposeUpdater.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        // Chips other than the selected one are drawn dimmed.
                        long textColor = this.primary == this.secondary ? g0_2.d : g0_2.b(0.8f, g0_2.d);
                        x6_2.b(chipItem.label, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        if (chipItem.hasWarning) {
                            // Separate group keys for the warning and no-warning cases let the
                            // composer tell the two subtrees apart when hasWarning changes; the
                            // empty group in the else branch keeps the group structure balanced.
                            composer.startReplaceGroup(-1499328553);
                            t0_2 spacing = SpacingTokens.LocalSpacing;
                            // The spacer width comes from iconSize in the theme dimensions read
                            // through LocalSpacing, and the icon below is sized with warningSize.
                            Spacers.spacer(composer, SizeKt.r(modifierCompanion, ((Dimensions) composer.consume(spacing)).iconSize));
                            androidx.compose.ui.graphics.vector.c_2 icon = VectorResources.vectorResource(it.ixdevex.centoottantasette.R.drawable.ic_yellow_warning, composer, 6);
                            long tint = g0_2.h;
                            q2_2.b(icon, "Warning", SizeKt.n(modifierCompanion, ((Dimensions) composer.consume(spacing)).warningSize), tint, composer, 3120, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1498865351);
                            composer.endReplaceGroup();
                        }
                        // Pairs with composer.startReusableNode() above. Both run only on the non-null path.
                        composer.endNode();
                        break;
                    } else {
                        ComposablesKt.invalidApplier();
                        throw null;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Function0 onClick = (Function0) this.item;
                if (composer.C(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    // A fraction of 1.0f makes the block take the full available width.
                    Modifier fillWidth = SizeKt.t(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 3);
                    long borderColor = g0_2.d;
                    ((AppColors) composer.consume(ColorTheme.LocalAppColors)).defaultColors.getClass();
                    // Gives the full-width block a bottom border in borderColor with the default
                    // background, then passes it with onClick to t_2.b.
                    Modifier clickable = t_2.b(ModifierExtensionsKt.containerWithBottomBorder(fillWidth, borderColor, AppColors.DefaultColors.background), false, null, onClick, 15);
                    t0_2 spacing = SpacingTokens.LocalSpacing;
                    // The same theme padding value is passed for both of w1_2.g's arguments.
                    Modifier padded = w1_2.g(clickable, ((Dimensions) composer.consume(spacing)).padding, ((Dimensions) composer.consume(spacing)).padding);
                    // Children stack in a column aligned to the start edge.
                    x_2 columnPolicy = v_2.a(e_2.c, Alignment.Companion.getStart(), composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                    ComposeUiNode.b.getClass();
                    Function0 function0 = ComposeUiNode.Companion.getConstructor();
                    if (composer.getApplier() != null) {
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(function0);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        ComposeUpdater.setInt(composer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        ComposeUpdater.init(composer, ComposeUiNode.Companion.h);
                        ComposeUpdater.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        // In this variant primary is read as a string resource id for the title,
                        // unlike variant 0, where it is an index.
                        String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(this.primary, composer, 0);
                        t0_2 textStyles = TextStylesKt.LocalTextStyles;
                        ((TextStyles) composer.consume(textStyles)).sansBold.getClass();
                        x6_2.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyles.SansBoldStyles.bodyStyle(composer), composer, 0, 0, 131070);
                        // The wrench icon is centred horizontally and gets the theme padding
                        // through w1_2.h.
                        n0_2.b(VectorResources.vectorResource(it.ixdevex.centoottantasette.R.drawable.ic_wrench_assistance, composer, 6), "assistance", w1_2.h(new w0_2(Alignment.Companion.getCenterHorizontally()), 0.0f, ((Dimensions) composer.consume(spacing)).padding, 1), composer, 48, 120);
                        // secondary likewise supplies the string resource id of the subtitle.
                        String subtitle = androidx.compose.ui.res.StringResources_androidKt.stringResource(this.secondary, composer, 0);
                        ((TextStyles) composer.consume(textStyles)).sansRegular.getClass();
                        x6_2.b(subtitle, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyles.SansRegularStyles.baseStyle(composer), composer, 0, 0, 131070);
                        // Closes the node opened by startReusableNode once all three children are
                        // emitted.
                        composer.endNode();
                        break;
                    } else {
                        ComposablesKt.invalidApplier();
                        throw null;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
        // Both the emitted and the skipped paths end here.
        return Unit.a;
    }
}
