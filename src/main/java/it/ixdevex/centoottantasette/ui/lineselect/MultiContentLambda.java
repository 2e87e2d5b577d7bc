/*
 * Bundles three Compose content blocks behind one Function2, chosen by kind, with two untyped
 * payloads cast per branch. Kind 0 draws the line-list toolbar with a bin action whose callback is
 * remembered in the composer. Kind 1 builds a horizontally centred layout node holding the
 * speed-test header, progress, start and results sections. Any other kind forwards a modifier and
 * a serial number to ModemsContentKt.ModemsContent. The payload types must match the kind, or the
 * casts throw ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import android.content.Context;

import androidx.compose.foundation.layout.w1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.compose.ui.HeaderComposablesKt;
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxListOfResultsKt;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxProgressSection;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxStartSectionKt;
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.ModemsContentKt;
import app.theme.Dimensions;
import app.theme.GridDefaults;
import app.theme.SpacingTokens;
import app.theme.Strings;
import toolbar.ToolbarKt;

public final class MultiContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 and 1 select the toolbar and speed-test branches. The secondary constructor sets 2,
     * and any value other than 0 or 1 reaches the default branch.
     */
    public final int kind;
    /**
     * first and second are cast per branch: Function0 and MutableState for 0, TestVeloxUiState and
     * Context for 1, Modifier and String otherwise.
     */
    public final Object first;
    public final Object second;

    public MultiContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
        case 0: {
            final kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) first;
            final MutableState isDeleteModeActive = (MutableState) second;
            Composer composer = (Composer) o1;
            int i = ((Integer) o2).intValue();
            // For i = 2 the first argument is false, and for i = 0 or 3 it is true. When
            // shouldExecute returns false, the branch only skips to the group end.
            if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                final String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.lines_title, composer, 0);
                // Reads isDeleteModeActive through LineSelectScreenKt.readBoolean: true chooses
                // ic_bin and false chooses ic_bin_filled, so the icon follows the state on each
                // execution.
                int icon = LineSelectScreenKt.readBoolean(isDeleteModeActive) ? R.drawable.ic_bin : R.drawable.ic_bin_filled;
                Object cached = composer.rememberedValue();
                // The bin action is built only when the value read equals Composer.Companion.a.
                // Otherwise the object returned by composer.rememberedValue() is used as is.
                if (cached == Composer.Companion.a) {
                    cached = new androidx.camera.viewfinder.compose.b_2(isDeleteModeActive, 12);
                    composer.updateRememberedValue(cached);
                }
                final kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) cached;
                // A new BinAction wraps the current icon and the remembered callback on every
                // execution. onBack is passed through uncalled, and 3072 and 309 are passed as
                // given.
                ToolbarKt.showDevicesToolbar(null, title, false, false, null, false, new TopBarViewModel.TopBarAction.BinAction(icon, onAction), onBack, null, composer, 3072, 309);
            } else {
                composer.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }
        case 1: {
            final TestVeloxViewModel.TestVeloxUiState uiState = (TestVeloxViewModel.TestVeloxUiState) first;
            // progress is read before the skip check, so a null uiState throws even on a skipped
            // pass.
            final TestVeloxViewModel.TestVeloxProgress progress = uiState.progress;
            final Context context = (Context) second;
            Composer composer = (Composer) o1;
            int i = ((Integer) o2).intValue();
            if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                // Nodo colonna: policy di misura, composition locals e modificatore
                final androidx.compose.foundation.layout.x_2 columnPolicy = androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getCenterHorizontally(), composer, 48);
                // Long.hashCode folds the 64-bit key hash into an int as (int)(h ^ (h >>> 32));
                // for h = 1L << 32 that gives 1.
                final int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap slots = composer.getCurrentCompositionLocalMap();
                final Modifier.Companion companion = Modifier.Companion.b;
                final Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                ComposeUiNode.b.getClass();
                final kotlin.jvm.functions.Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
                // When composer.getApplier() is null, ComposablesKt.invalidApplier() is called and the throw ends the branch in
                // any case. The node code below never runs in that state.
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                    throw null;
                }
                // Opens the node that the composer.endNode() call at the end of this branch
                // closes, so the two calls must stay paired.
                composer.startReusableNode();
                // Only the composer.getInserting() branch receives the node constructor. The other branch
                // calls composer.useNode() instead.
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                // The five ak.b0_2 calls pass, in this order, the measure policy, the composition
                // locals, the key hash, ComposeUiNode.Companion.h and the materialized modifier,
                // each with its matching ComposeUiNode setter where one is given.
                ak.b0_2.B(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ak.b0_2.B(composer, slots, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                ak.b0_2.u(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                ak.b0_2.z(composer, ComposeUiNode.Companion.h);
                ak.b0_2.B(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                ((Strings) composer.consume(GridDefaults.LocalGridState)).values.getClass();
                // The non-short-circuit | runs both changedInstance checks on every pass, even
                // when the first is already true.
                boolean updatedChanged2 = composer.changedInstance(uiState) | composer.changedInstance(context);
                Object cached = composer.rememberedValue();
                // The header callback is rebuilt when either check is true or the value read is
                // Composer.Companion.a. Otherwise the object returned by composer.rememberedValue() is passed to
                // Header.
                if (updatedChanged2 || cached == Composer.Companion.a) {
                    // The callback captures the current uiState and context, so a change in either
                    // one replaces it.
                    cached = new androidx.compose.runtime.SettingsRowAndRepeaterActions(7, uiState, context);
                    composer.updateRememberedValue(cached);
                }

                // Header and the three sections are emitted after the node setup and before
                // composer.endNode(), in this top-to-bottom order.
                HeaderComposablesKt.Header(null, "Test velocit\u00e0 linea", null, false, false, (kotlin.jvm.functions.Function0) cached, null, composer, 3120, 85);
                // Every spacing value below comes from consuming SpacingTokens.LocalSpacing and
                // casting the result to Dimensions.
                final t0_2 c2 = SpacingTokens.LocalSpacing;
                Modifier horizontalPadding = w1_2.h(companion, ((Dimensions) composer.consume(c2)).screenPadding, 0.0f, 2);
                // The progress section receives progress with a modifier built from screenPadding
                // and sectionSpacing, and the results list below uses the same two values.
                TestVeloxProgressSection.ProgressSection(w1_2.j(horizontalPadding, 0.0f, ((Dimensions) composer.consume(c2)).screenPadding, 0.0f, ((Dimensions) composer.consume(c2)).sectionSpacing, 5), progress, composer, 0);
                // The start section takes the test state and the error message from uiState, plus
                // progress.state, with a modifier built from itemHorizontalPadding and
                // itemVerticalPadding.
                TestVeloxStartSectionKt.TestVeloxStartSection(w1_2.g(companion, ((Dimensions) composer.consume(c2)).itemHorizontalPadding, ((Dimensions) composer.consume(c2)).itemVerticalPadding), uiState.testState, progress.state, uiState.errorMessage, composer, 0);
                TestVeloxListOfResultsKt.TestVeloxListOfResults(w1_2.j(w1_2.h(companion, ((Dimensions) composer.consume(c2)).screenPadding, 0.0f, 2), 0.0f, ((Dimensions) composer.consume(c2)).sectionSpacing, 0.0f, 0.0f, 13), uiState.results, composer, 0);
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }
        default: {
            // Reached for kind 2 from the secondary constructor and for any other unmatched kind.
            final Modifier modifier2 = (Modifier) first;
            final String modemSerialNumber = (String) second;
            Composer composer = (Composer) o1;
            ((Integer) o2).intValue();
            // There is no skip check here: ModemsContent is always called, with the mask
            // updateChangedFlags(1).
            ModemsContentKt.ModemsContent(modifier2, modemSerialNumber, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return kotlin.Unit.INSTANCE;
        }
        }
    }

    /**
     * Shortcut for the modem-content branch: it fixes kind at 2 and stores the modifier and serial
     * number as the payloads.
     */
    public MultiContentLambda(final Modifier modifier, final String modemSerialNumber, int i) {
        this.kind = 2;
        this.first = modifier;
        this.second = modemSerialNumber;
    }
}
