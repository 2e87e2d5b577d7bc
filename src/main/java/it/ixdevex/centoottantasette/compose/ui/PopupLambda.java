/*
 * Runs one of four composable bodies chosen by $$type. Type 0 is the only branch with its own
 * layout code. It emits a full-width column node holding a message resolved from a TextProvider in
 * the TimSans button style and, unless the Popup.Result is NONE, a horizontally centred success or
 * error icon after it. Types 1 and 2, and every other value, cast the three Object fields and pass
 * them to ListOfRooms, TestVeloxAlertUi.AlertContent and Guide in that order. Each field holds a
 * different type per branch, so the type given at construction must match what was stored, or a
 * cast throws ClassCastException.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import app.ui.components.TextProvider;

import it.ixdevex.centoottantasette.model.ui.Popup;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.ListOfRoomsResultKt;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxAlertUi;
import it.ixdevex.centoottantasette.ui.startup.guide.GuideKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.theme.Dimensions;
import app.theme.SpacingTokens;
import app.theme.TimTextStyles;
import app.theme.TimTextStylesKt;

public final class PopupLambda implements Function2 {
    public final Object $alert;
    public final Object $context;
    public final int $$type;
    public final Object $modifier;

    /**
     * The changed argument is not stored, and branches 1, 2 and default pass updateChangedFlags(1)
     * instead.
     */
    public PopupLambda(Object modifier, Object context, Object alert, int changed, int type) {
        this.$$type = type;
        this.$modifier = modifier;
        this.$context = context;
        this.$alert = alert;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.$$type) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changed;
                // shouldExecute gets false as its first argument only when flags & 3 equals 2, for
                // example flags 2 or 6. If it returns false, skipToGroupEnd skips the column
                // group.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    Modifier.Companion companion = Modifier.Companion.b;
                    Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0F);
                    // The measure policy comes from v_2.a called with e_2.c and start alignment.
                    // It, the composition locals, the key hash and the materialized full-width
                    // modifier are all computed before the node opens.
                    androidx.compose.foundation.layout.x_2 measurePolicy = androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
                    int compoundKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    androidx.compose.runtime.CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    ComposeUiNode.b.getClass();
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                    // Without an applier no node can be emitted, so this path ends by throwing
                    // either way.
                    if (composer.getApplier() == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                        throw null;
                    }
                    // Column node holding the message and, when there is a result, its icon
                    composer.startReusableNode();
                    // While inserting, a new node is created from the ComposeUiNode constructor,
                    // and on later passes the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Each computed value is passed together with its matching ComposeUiNode
                    // setter, in this order, before any child is emitted.
                    ak.b0_2.B(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ak.b0_2.B(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ak.b0_2.u(composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ak.b0_2.z(composer, ComposeUiNode.Companion.h);
                    ak.b0_2.B(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    // The message is resolved against the Context held in $context and emitted
                    // first, ahead of the optional icon.
                    String text = ((TextProvider) this.$modifier).resolve((Context) this.$context);
                    ((TimTextStyles) composer.consume(TimTextStylesKt.LocalTimTextStyles)).timSans.getClass();
                    x6_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TimTextStyles.TimSans.buttonStyle(composer), composer, 0, 0, 131070);
                    // Any result other than NONE gets an icon: SUCCESS picks ic_default_success
                    // and every other value picks ic_default_error.
                    if (((Popup.Result) this.$alert) != Popup.Result.NONE) {
                        // Each icon branch opens a replace group with its own key, so switching
                        // between icon and no icon swaps that group's slots as a unit.
                        composer.startReplaceGroup(-1501212948);
                        androidx.compose.runtime.t0_2 spacing = SpacingTokens.LocalSpacing;
                        // iconTopPadding and iconSize are read from the Dimensions in
                        // LocalSpacing, and the resulting modifier is aligned to the horizontal
                        // centre through ColumnScopeInstance.
                        Modifier iconModifier = SizeKt.n(androidx.compose.foundation.layout.w1_2.j(companion, 0.0F, ((Dimensions) composer.consume(spacing)).iconTopPadding, 0.0F, 0.0F, 13), ((Dimensions) composer.consume(spacing)).iconSize);
                        Modifier alignedModifier = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.align(iconModifier, androidx.compose.ui.Alignment.Companion.getCenterHorizontally());
                        androidx.compose.foundation.n0_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(((Popup.Result) this.$alert) == Popup.Result.SUCCESS
                                ? it.ixdevex.centoottantasette.R.drawable.ic_default_success
                                : it.ixdevex.centoottantasette.R.drawable.ic_default_error, composer, 6), null, alignedModifier, composer, 48, 120);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1500659412);
                        composer.endReplaceGroup();
                    }
                    // This closes the column that composer.startReusableNode() opened before the node was emitted.
                    // It must run on both icon branches.
                    composer.endNode();
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // The list, text and Function1 callback come from $modifier, $context and $alert
                // in that order, and any other types throw ClassCastException.
                List list = (List) this.$modifier;
                String text = (String) this.$context;
                Function1 callback = (Function1) this.$alert;
                ListOfRoomsResultKt.ListOfRooms(list, text, callback, composer, updateChangedFlags);
                break;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                Modifier modifier = (Modifier) this.$modifier;
                Context context = (Context) this.$context;
                // In this branch $modifier must hold a Modifier, $context a Context and $alert a
                // TestVeloxViewModel.Alert.
                TestVeloxViewModel.Alert alert = (TestVeloxViewModel.Alert) this.$alert;
                TestVeloxAlertUi.AlertContent(modifier, context, alert, composer, changedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                // Any $$type other than 0, 1 or 2 lands here, with $context read as the List and
                // $alert as the Function0 that Guide takes.
                GuideKt.Guide((Modifier) this.$modifier, (List) this.$context, (Function0) this.$alert, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes type 0 and stores the provider, Context and Popup.Result in the fields that branch 0
     * casts back.
     */
    public PopupLambda(TextProvider provider, Context context, Popup.Result result) {
        this.$$type = 0;
        this.$modifier = provider;
        this.$context = context;
        this.$alert = result;
    }
}
