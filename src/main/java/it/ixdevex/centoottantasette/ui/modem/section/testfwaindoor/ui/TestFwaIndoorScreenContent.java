/*
 * Builds the indoor FWA test screen as one Compose column whose children appear in this order: the
 * PositionToTest block, a tab row with "Stanze" and "Planimetria" sections, the suggestion list, a
 * clickable row labelled "Test segnale da smartphone", and a row holding FwaWizardCard. The screen
 * state, measure list, LocationManager, activity and context flow into a remembered
 * MeasureStartAction that runs when the row is tapped, along with the three dialog MutableState
 * flags it may set. The selection state reaches only the remembered tab-selection callback. Every
 * node opened with startReusableNode must be closed with endNode in reverse order, and remembered
 * values must be read in the same order on every pass.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import android.content.Context;
import android.location.LocationManager;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.i3_2;
import androidx.compose.foundation.layout.j2_2;
import androidx.compose.foundation.layout.k1_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.o1_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.o3_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.adapters.ComposeContentAdapter;
import app.helpers.ModifierExtensionsKt;
import it.ixdevex.centoottantasette.compose.ui.TabRowComposables;
import it.ixdevex.centoottantasette.compose.ui.TabRowSection;
import it.ixdevex.centoottantasette.compose.ui.TabRowStyle;
import it.ixdevex.centoottantasette.compose.ui.WizardCardsComposableKt;
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;
import app.theme.Dimensions;
import app.theme.GridDefaults;
import app.theme.SpacingTokens;
import app.theme.Strings;

import java.util.ArrayList;
import java.util.List;

public final class TestFwaIndoorScreenContent implements kotlin.jvm.functions.Function2 {
    public final TestFwaIndoorViewModel.ScreenState $viewModel;
    public final ArrayList<CoverageFwaMeasure> $measures;
    public final LocationManager $locationManager;
    public final androidx.fragment.app.o_2 $activity;
    public final Context $context;
    public final MutableState $selectionState;
    public final MutableState $showRoomDialog;
    public final MutableState $showPermissionRationale;
    public final MutableState $showPermissionRequest;

    /**
     * The nine arguments are stored as given. The four MutableState parameters share a type, so
     * their order must match this signature.
     */
    public TestFwaIndoorScreenContent(TestFwaIndoorViewModel.ScreenState screenState, ArrayList<CoverageFwaMeasure> measures, LocationManager locationManager, androidx.fragment.app.o_2 activity, Context context, MutableState selectionState, MutableState showRoomDialog, MutableState showPermissionRationale, MutableState showPermissionRequest) {
        this.$viewModel = screenState;
        this.$measures = measures;
        this.$locationManager = locationManager;
        this.$activity = activity;
        this.$context = context;
        this.$selectionState = selectionState;
        this.$showRoomDialog = showRoomDialog;
        this.$showPermissionRationale = showPermissionRationale;
        this.$showPermissionRequest = showPermissionRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The second argument is the changed-flags int; a null value would fail on unboxing here.
        int intValue = (Integer) obj2;
        // The first argument is false only when the low two bits equal 2: flags of 2 give false,
        // while 3 or 0 give true. When the composer says not to run, the else branch skips the
        // whole group.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Scrollable column holding the whole screen
            androidx.compose.ui.Modifier scrollModifier = o1_2.b(SizeKt.c, o1_2.a(composer), false, 14);
            androidx.compose.foundation.layout.x_2 columnPolicy = androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            // The compound key hash, local map and materialized modifier are captured before the
            // node starts and applied to it once it exists.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, scrollModifier);
            ComposeUiNode.b.getClass();
            // One node constructor is shared by the column and both rows.
            kotlin.jvm.functions.Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            // A null here stops composition: if ComposablesKt.invalidApplier() returns, throw null raises a
            // NullPointerException. The same guard precedes the signal row and the card row.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            // Each of the three node blocks follows the same order: create or reuse the node, then
            // set the measure policy, local map, key hash, apply step and modifier. Each block is
            // matched by a composer.endNode() call below, and the column's call is the last one.
            composer.startReusableNode();
            // On first composition a node is created, and on later passes the existing node is
            // reused, so the same sequence of nodes must be emitted each time.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ak.b0_2.B(composer, columnPolicy, setMeasurePolicy);
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.runtime.e0_2, kotlin.Unit> setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ak.b0_2.B(composer, localMap, setLocalMap);
            Integer keyHashValue = keyHash;
            kotlin.jvm.functions.Function2<ComposeUiNode, Integer, kotlin.Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ak.b0_2.u(composer, keyHashValue, setKeyHash);
            kotlin.jvm.functions.Function1<ComposeUiNode, kotlin.Unit> applyRequired = ComposeUiNode.Companion.h;
            ak.b0_2.z(composer, applyRequired);
            kotlin.jvm.functions.Function2<ComposeUiNode, androidx.compose.ui.Modifier, kotlin.Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ak.b0_2.B(composer, columnModifier, setModifier);
            TestFwaIndoorViewModel.ScreenState viewModel = this.$viewModel;
            // The room list is read from the screen state on each pass and passed straight to
            // PositionToTest.
            List<String> rooms = viewModel.rooms;
            // The tab callback is remembered and rebuilt only when the screen-state instance
            // changes or nothing is stored yet; a new selectionState alone does not rebuild it.
            boolean changed = composer.changedInstance(viewModel);
            Object tabSelectedCallback = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (changed || tabSelectedCallback == empty) {
                // The callback captures the screen state and $selectionState.
                tabSelectedCallback = new androidx.compose.animation.core.ChannelAndTestLambdas(5, viewModel, this.$selectionState);
                composer.updateRememberedValue(tabSelectedCallback);
            }
            kotlin.jvm.functions.Function1 onTabSelected = (kotlin.jvm.functions.Function1) tabSelectedCallback;
            // The two sections are filled below and handed to TabRow together.
            TabRowSection[] sections = new TabRowSection[2];
            // PositionToTest is drawn directly, before the tabs, with a null modifier, flags 0,
            // and the screen state's onAction and testState.
            PositionToTestKt.PositionToTest(null, rooms, onTabSelected, viewModel.onAction, viewModel.testState, composer, 0);
            TabRowStyle style = TabRowStyle.TRAFFIC;
            // The Strings value from GridDefaults.LocalGridState is consumed before each section,
            // but the section labels themselves are fixed literals.
            o3_2 localGridState = GridDefaults.LocalGridState;
            ((Strings) composer.consume(localGridState)).getClass();
            // Each section's content is a remembered composable lambda built around the screen
            // state.
            ComposableLambdaImpl roomsContent = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(6300555, true, new ComposeContentAdapter(viewModel, 1), composer, 54);
            sections[0] = new TabRowSection("Stanze", roomsContent);
            ((Strings) composer.consume(localGridState)).getClass();
            ComposableLambdaImpl planContent = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1228903180, true, new i3_2(viewModel, 4), composer, 54);
            sections[1] = new TabRowSection("Planimetria", planContent);
            // The two sections go to TabRow with TabRowStyle.TRAFFIC and a null modifier.
            TabRowComposables.TabRow(null, style, a2.i.g(sections), composer, 48);
            // Suggestions come from viewModel.suggestionState.items and are drawn below the tab
            // row.
            SuggestionsKt.SuggestionList(viewModel.suggestionState.items, composer, 0);
            androidx.compose.runtime.t0_2 localSpacing = SpacingTokens.LocalSpacing;
            // Spacing values are read from the Dimensions in SpacingTokens.LocalSpacing. The row
            // modifier uses medium, then large and medium again after withDefaultInset and full
            // width are applied.
            float medium = ((Dimensions) composer.consume(localSpacing)).medium;
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier paddedModifier = w1_2.g(ModifierExtensionsKt.withDefaultInset(SizeKt.fillMaxWidth(w1_2.j(companion, 0.0F, medium, 0.0F, 0.0F, 13), 1.0F)), ((Dimensions) composer.consume(localSpacing)).large, ((Dimensions) composer.consume(localSpacing)).medium);
            // The non-short-circuit | calls changedInstance for all five inputs on every pass, so
            // the composer sees the same checks each time even when an earlier check is true.
            boolean inputsChanged = composer.changedInstance(viewModel) | composer.changedInstance(this.$measures) | composer.changedInstance(this.$locationManager) | composer.changedInstance(this.$activity) | composer.changedInstance(this.$context);
            Object startAction = composer.rememberedValue();
            // The start action is rebuilt only when one of those five inputs changes. The three
            // MutableState flags are not compared, so new flag objects alone keep the old action.
            if (inputsChanged || startAction == empty) {
                startAction = new MeasureStartAction(viewModel, this.$measures, this.$locationManager, this.$activity, this.$context, this.$showRoomDialog, this.$showPermissionRationale, this.$showPermissionRequest);
                composer.updateRememberedValue(startAction);
            }
            // Clickable row that starts the smartphone signal test
            androidx.compose.ui.Modifier clickableModifier = androidx.compose.foundation.t_2.b(paddedModifier, false, null, (kotlin.jvm.functions.Function0) startAction, 15);
            androidx.compose.ui.f_2.b_2 verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            // The row's children are centred vertically.
            j2_2 rowPolicy = androidx.compose.foundation.layout.h2_2.a(androidx.compose.foundation.layout.e_2.a, verticalAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, clickableModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ak.b0_2.B(composer, rowPolicy, setMeasurePolicy);
            ak.b0_2.B(composer, rowLocalMap, setLocalMap);
            androidx.camera.core.impl.k0_2.i(rowKeyHash, composer, setKeyHash, composer, applyRequired);
            ak.b0_2.B(composer, rowModifier, setModifier);
            // The leading icon is painted from the ic_test_fwa_indoor_test_mobile_signal drawable.
            androidx.compose.foundation.n0_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(it.ixdevex.centoottantasette.R.drawable.ic_test_fwa_indoor_test_mobile_signal, composer, 6), null, null, composer, 48, 124);
            // This check tests the constant 2.0F used just below; any new value must stay above
            // zero, or this branch runs.
            if (!(2.0F > 0.0)) {
                g1.a_2.a("invalid weight; must be greater than zero");
            }
            // The label's modifier takes the small spacing from LocalSpacing.
            androidx.compose.ui.Modifier textModifier = w1_2.h(new k1_2(2.0F, true), ((Dimensions) composer.consume(localSpacing)).small, 0.0F, 2);
            ((Strings) composer.consume(localGridState)).section.text.getClass();
            // The label is a fixed literal; the string section read just above does not change it.
            x6_2.b("Test segnale da smartphone", textModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262140);
            // The trailing ic_disclousure_right icon ends the row's content.
            androidx.compose.foundation.n0_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(it.ixdevex.centoottantasette.R.drawable.ic_disclousure_right, composer, 6), null, null, composer, 48, 124);
            // This endNode closes the clickable row, so the card row that follows is its sibling
            // inside the column rather than its child.
            composer.endNode();
            androidx.compose.ui.Modifier fillWidthModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // The card row fills the width and aligns its children to the top.
            j2_2 cardRowPolicy = androidx.compose.foundation.layout.h2_2.a(androidx.compose.foundation.layout.e_2.d, androidx.compose.ui.Alignment.Companion.getTop(), composer, 6);
            int cardKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap cardLocalMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier cardRowModifier = ComposedModifierKt.materializeModifier(composer, fillWidthModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ak.b0_2.B(composer, cardRowPolicy, setMeasurePolicy);
            ak.b0_2.B(composer, cardLocalMap, setLocalMap);
            androidx.camera.core.impl.k0_2.i(cardKeyHash, composer, setKeyHash, composer, applyRequired);
            ak.b0_2.B(composer, cardRowModifier, setModifier);
            WizardCardsComposableKt.FwaWizardCard(null, null, false, composer, 1572864);
            // Closes the card row.
            composer.endNode();
            composer.endNode();
        } else {
            // When skipping, the group's previous output stays in place, and none of the
            // remembered callbacks are read or rebuilt.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
