/*
 * Emits a popup body by driving the Composer by hand: an outer column node, with a row node for
 * the buttons nested inside it. The column's modifier starts from the caller's modifier, with
 * fixed background values, a 0.9 width fraction and the large spacing added. The column then holds
 * the title, the message, an optional result icon and the button row. Both texts come from
 * TextProviders resolved against the stored Context. Each button gets its own remembered click
 * action built from onButtonClick. Start and end calls must stay paired: two startReusableNode
 * calls, two endNode calls, and one endReplaceGroup for each startReplaceGroup.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.a7_2;
import androidx.compose.material3.b7_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.z0_2$a;
import androidx.compose.ui.node.ComposeUiNode;

import it.ixdevex.centoottantasette.model.ui.Popup;

import java.util.List;

import app.ui.components.TextProvider;
import app.theme.AppColors;
import app.theme.ColorTheme;
import app.theme.FontSizeSet;
import app.theme.FontSizes;
import theme.Spacing;
import app.theme.SpacingTokens;
import app.theme.TimTextStyles;
import app.theme.TimTextStylesKt;
import unnamed.LabeledStringAppender;

// Popup body: title, message, optional result icon and a row of buttons
public final class PopupContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Base of the outer column's modifier chain, which fillMaxWidth then limits to 0.9 of the
     * available width.
     */
    public final androidx.compose.ui.Modifier modifier;
    public final TextProvider titleProvider;
    /**
     * Used to resolve both titleProvider and messageProvider into strings each time the body
     * executes.
     */
    public final Context context;
    public final TextProvider messageProvider;
    /**
     * Compared with == against Popup.Result.NONE and Popup.Result.SUCCESS in invoke.
     */
    public final Popup.Result result;
    /**
     * Iterated as List<Popup.Button>. An empty list still creates the row node, just with no
     * button calls inside it.
     */
    public final List buttons;
    /**
     * Captured with each button into a MenuItemClickAction, which is rebuilt whenever this
     * callback or that button instance changes.
     */
    public final kotlin.jvm.functions.Function1 onButtonClick;

    public PopupContentLambda(androidx.compose.ui.Modifier modifier, final TextProvider titleProvider, Context context, TextProvider messageProvider, Popup.Result result, List buttons, final kotlin.jvm.functions.Function1 onButtonClick) {
        this.modifier = modifier;
        this.titleProvider = titleProvider;
        this.context = context;
        this.messageProvider = messageProvider;
        this.result = result;
        this.buttons = buttons;
        this.onButtonClick = onButtonClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The caller's change mask. Only its low two bits are read here.
        int changed = (Integer) changedObj;
        // The body draws only when the second argument is true. When the low two bits of changed
        // are exactly 2 (for example, changed = 6), it is false and the else branch only calls
        // composer.skipToGroupEnd().
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // These are fixed values, not parameters, so every popup body gets the same
            // backgroundColor and backgroundShape whatever the caller passes.
            long backgroundColor = androidx.compose.ui.graphics.g0_2.d;
            z0_2$a backgroundShape = androidx.compose.ui.graphics.z0_2.a;
            androidx.compose.ui.Modifier sizedModifier = SizeKt.fillMaxWidth(BackgroundKt.b(this.modifier, backgroundColor, backgroundShape), 0.9F);
            androidx.compose.runtime.t0_2 localSpacing = SpacingTokens.LocalSpacing;
            // spacingLarge from the current LocalSpacing is passed with sizedModifier to w1_2.f.
            // The same local is read again later for the title gap, the icon and the row.
            androidx.compose.ui.Modifier paddedModifier = androidx.compose.foundation.layout.w1_2.f(sizedModifier, ((Spacing) composer.consume(localSpacing)).spacingLarge);
            // The column policy, key hash, locals and materialized modifier are all computed
            // before startReusableNode, so these reads happen outside the new node's group.
            androidx.compose.foundation.layout.x_2 columnPolicy = androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c,
                    androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            // Long.hashCode folds the 64-bit compound key into an int. Example: 0x0000000100000002
            // gives 1 ^ 2 = 3.
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            androidx.compose.runtime.CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
            ComposeUiNode.b.getClass();
            // nodeFactory is reused for the row node further down, so both nodes are created by
            // the same factory.
            kotlin.jvm.functions.Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A null composer.getApplier() always ends in an exception. throw null raises
            // NullPointerException even if v2_2.b() returns.
            if (composer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            // Opens the column node. Everything emitted until the last endNode becomes its
            // content.
            composer.startReusableNode();
            // On first composition getInserting is true and a new node is created. On later passes
            // useNode reuses the node already in place.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The column's values are applied in a fixed order: measure policy, locals, key hash,
            // then reconcileNode, then the modifier.
            ak.b0_2.B(composer, columnPolicy, setMeasurePolicy);
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.runtime.e0_2, kotlin.Unit> setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ak.b0_2.B(composer, columnLocals, setLocals);
            Integer keyHash = columnKeyHash;
            kotlin.jvm.functions.Function2<ComposeUiNode, Integer, kotlin.Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ak.b0_2.u(composer, keyHash, setKeyHash);
            kotlin.jvm.functions.Function1<ComposeUiNode, kotlin.Unit> reconcileNode = ComposeUiNode.Companion.h;
            ak.b0_2.z(composer, reconcileNode);
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.ui.Modifier, kotlin.Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ak.b0_2.B(composer, columnModifier, setModifier);
            // smallSpacing is the only non-zero value passed to w1_2.j for the title modifier.
            float smallSpacing = ((Spacing) composer.consume(localSpacing)).spacingSmall;
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier titleModifier = androidx.compose.foundation.layout.w1_2.j(modifierCompanion, 0.0F, 0.0F, 0.0F, smallSpacing, 7);
            TextProvider title = this.titleProvider;
            Context context = this.context;
            // The title is resolved again each time the body executes. It is not remembered.
            String titleText = title.resolve(context);
            androidx.compose.runtime.t0_2 localTextStyles = TimTextStylesKt.LocalTimTextStyles;
            ((TimTextStyles) composer.consume(localTextStyles)).timSans.getClass();
            // The style comes from titleStyle(composer). The remaining arguments are zero, null or
            // false.
            x6_2.b(titleText, titleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TimTextStyles.TimSansStyles.titleStyle(composer), composer, 0, 0, 131068);
            String messageText = this.messageProvider.resolve(context);
            ((TimTextStyles) composer.consume(localTextStyles)).timSans.getClass();
            androidx.compose.ui.text.TextStyle bodyStyle = ((a7_2) composer.consume(b7_2.a)).k;
            // The tim_sans font resource goes through n_2.a and a5.i.e to produce the family
            // handed to TextStyle.a below.
            androidx.compose.ui.text.font.o_2 fontFamily = a5.i.e(androidx.compose.ui.text.font.n_2.a(it.ixdevex.centoottantasette.R.font.tim_sans,
                    null, 14));
            long messageFontSize = ((FontSizeSet) composer.consume(FontSizes.LocalFontSizes)).size16Sp;
            ((AppColors) composer.consume(ColorTheme.LocalAppColors)).textColors.getClass();
            // bodyStyle is combined with AppColors.TextColors.secondary, the size16Sp value from
            // LocalFontSizes, and fontFamily through TextStyle.a.
            x6_2.b(messageText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    androidx.compose.ui.text.TextStyle.a(bodyStyle, AppColors.TextColors.secondary, messageFontSize, null, fontFamily, 0L, 0L, null, null, 16777180), composer, 0, 0, 131070);
            Popup.Result noResult = Popup.Result.NONE;
            Popup.Result popupResult = this.result;
            // Both branches open and close a replace group, each with its own key, so the group
            // structure stays balanced when result moves between NONE and another value.
            if (popupResult != noResult) {
                composer.startReplaceGroup(-2071363836);
                androidx.compose.ui.Modifier iconModifier = SizeKt.n(androidx.compose.foundation.layout.w1_2.j(modifierCompanion, 0.0F,
                        ((Spacing) composer.consume(localSpacing)).spacingLarge, 0.0F, 0.0F, 13), ((Spacing) composer.consume(localSpacing)).dialogWidth);
                androidx.compose.ui.Modifier alignedIconModifier = LabeledStringAppender.applyModifier(androidx.compose.ui.Alignment.Companion.getCenterHorizontally(), iconModifier);
                // Example: result SUCCESS loads ic_default_success. Any result other than NONE or
                // SUCCESS loads ic_default_error.
                androidx.compose.foundation.n0_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(popupResult == Popup.Result.SUCCESS
                        ? it.ixdevex.centoottantasette.R.drawable.ic_default_success
                        : it.ixdevex.centoottantasette.R.drawable.ic_default_error, composer, 6), null, alignedIconModifier, composer, 48,
                        120);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2070848740);
                composer.endReplaceGroup();
            }
            // The row takes the full width, and spacingLarge is the only non-zero value passed to
            // w1_2.j.
            androidx.compose.ui.Modifier rowModifier = androidx.compose.foundation.layout.w1_2.j(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F,
                    ((Spacing) composer.consume(localSpacing)).spacingLarge, 0.0F, 0.0F, 13);
            // The row policy comes from e_2.b with top alignment. Like the column's policy, it is
            // computed before its node starts.
            androidx.compose.foundation.layout.j2_2 rowPolicy = androidx.compose.foundation.layout.h2_2.a(androidx.compose.foundation.layout.e_2.b,
                    androidx.compose.ui.Alignment.Companion.getTop(), composer, 6);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            androidx.compose.runtime.CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier materializedRowModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
            if (composer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ak.b0_2.B(composer, rowPolicy, setMeasurePolicy);
            ak.b0_2.B(composer, rowLocals, setLocals);
            // Where the column used ak.b0_2.u and ak.b0_2.z, the row passes rowKeyHash, setKeyHash
            // and reconcileNode to a single k0_2.i call.
            androidx.camera.core.impl.k0_2.i(rowKeyHash, composer, setKeyHash, composer, reconcileNode);
            ak.b0_2.B(composer, materializedRowModifier, setModifier);
            // The button loop sits inside one replace group that opens and closes once, whatever
            // the list length.
            composer.startReplaceGroup(1629706806);
            for (Popup.Button button : (List<Popup.Button>) this.buttons) {
                kotlin.jvm.functions.Function1 buttonClick = this.onButtonClick;
                // The bitwise | makes both checks run on every pass, so the composer consults both
                // slots in order even when the first one reports a change.
                boolean z = composer.changed(buttonClick) | composer.changedInstance(button);
                Object clickAction = composer.rememberedValue();
                // When z is true or the remembered slot holds Composer.a_2.a, a new
                // MenuItemClickAction is built and stored. Otherwise the remembered one is reused.
                if (z || clickAction == Composer.a_2.a) {
                    clickAction = new androidx.compose.foundation.MenuItemClickAction(6, buttonClick, button);
                    composer.updateRememberedValue(clickAction);
                }
                // The label lambda is remembered under a fixed key, with PopupButtonLabel bound to
                // the current button. clickAction is cast to Function0 for g0_2.c.
                androidx.compose.material3.g0_2.c((kotlin.jvm.functions.Function0) clickAction, null, false, null, null, null,
                        androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-860948114, true, new androidx.compose.foundation.gestures.PopupButtonLabel(button, 1), composer, 54), composer,
                        805306368, 510);
            }
            composer.endReplaceGroup();
            // The first endNode closes the row and the second closes the column. Removing either
            // one leaves a node open.
            composer.endNode();
            composer.endNode();
        } else {
            // On the skip path nothing is re-read: neither provider is resolved and no local is
            // consumed.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
