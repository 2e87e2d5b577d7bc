/*
 * Composes the internet-services test screen from the UI state and Context captured at
 * construction. The outer column holds a Header, a TextActionButton whose label follows the test
 * status, and a TestProgressContent fed by state.progress. Below these sits an inner column with
 * one ServiceDetails row per entry in state.services. Each column node is opened by hand: a node
 * is started, created or reused, and given its measure policy, locals, key hash and modifier
 * before children are emitted. Callback objects are stored with
 * rememberedValue/updateRememberedValue and rebuilt only when their inputs change or on first
 * composition.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui;

import adapters.b0_2;

import android.content.Context;

import androidx.camera.core.impl.k0_2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.e_2$k;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.layout.v_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.n1_2;
import androidx.compose.foundation.o1_2;
import androidx.compose.foundation.u1_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.m_2$a_2$a;
import androidx.compose.runtime.o3_2;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.v0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.g0_2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.s0_2;
import androidx.compose.ui.node.ComposeUiNode;

import it.ixdevex.centoottantasette.compose.ui.ButtonComposablesKt;
import it.ixdevex.centoottantasette.compose.ui.HeaderComposablesKt;
import it.ixdevex.centoottantasette.ui.login.business.LoginActionRunner;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function2;

import app.theme.Dimensions;
import app.theme.GridDefaults;
import app.theme.SpacingTokens;
import app.theme.Strings;
import theme.TextStyles;
import theme.TextStylesKt;

import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;

public final class TestInternetServicesScreen implements Function2 {
    public final TestInternetServicesViewModel.TestInternetServicesUiState uiState;
    public final Context context;
    public TestInternetServicesScreen(TestInternetServicesViewModel.TestInternetServicesUiState testInternetServicesUiState, Context context){
        this.uiState = testInternetServicesUiState;
        this.context = context;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer arrives as the first argument and the changed-flags bitmask as the second;
        // other argument types make these casts fail.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int i_ = (Integer) obj2;
        // When the check fails, the whole body is skipped and only composer.skipToGroupEnd() runs. The second
        // argument is false exactly when the low two bits of the flags equal 2.
        if (composer.shouldExecute((i_ & 3) != 2, i_ & 1)) {
            // Main content column
            f0_2 mainColumnModifier = SizeKt.c;
            e_2$k verticalArrangement = androidx.compose.foundation.layout.e_2.c;
            // The same vertical arrangement is reused for the inner column further down; this
            // outer column aligns its children to the horizontal centre, and the inner one aligns
            // them to the start.
            x_2 columnPolicy = v_2.a(verticalArrangement, androidx.compose.ui.Alignment.Companion.getCenterHorizontally(), composer, 48);
            // The long from composer.getCompoundKeyHash() is folded into an int, because the key-hash setter below
            // takes an Integer.
            int compositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            // The locals are read before the node is opened, so the locals in effect at this point
            // are the ones attached to the node by the setter below.
            CompositionLocalMap localCompositionMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier mainColumnModifierComposed = ComposedModifierKt.materializeModifier(composer, mainColumnModifier);
            ComposeUiNode.b.getClass();
            kotlin.jvm.functions.Function0<ComposeUiNode> createNode_ = ComposeUiNode.Companion.getConstructor();
            // With no u() result, ComposablesKt.invalidApplier() is called and throw null follows, so execution never
            // continues past this point in that case.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first composition a fresh node is built from the ComposeUiNode constructor; on
            // recomposition the node already at this position is reused, so the setters that
            // follow update it in place.
            if (composer.getInserting()) {
                composer.createNode(createNode_);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash, init callback and modifier are applied in this
            // order, and these setter locals are reused for the inner column.
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            b0_2.B(composer, columnPolicy, setMeasurePolicy);
            Function2<ComposeUiNode, e0_2, Unit> setLocalCompositionMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            b0_2.B(composer, localCompositionMap, setLocalCompositionMap);
            Integer keyHash = compositeKeyHash;
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            b0_2.u(composer, keyHash, setCompositeKeyHash);
            kotlin.jvm.functions.Function1<ComposeUiNode, Unit> initNode_Function = ComposeUiNode.Companion.h;
            b0_2.z(composer, initNode_Function);
            Function2<ComposeUiNode, androidx.compose.ui.Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            b0_2.B(composer, mainColumnModifierComposed, setModifier);
            o3_2 strings = GridDefaults.LocalGridState;
            ((Strings) composer.consume(strings)).section.testServices.getClass();
            TestInternetServicesViewModel.TestInternetServicesUiState state = uiState;
            boolean changed = composer.changedInstance(state);
            Context context_ = context;
            // The bitwise | rather than || makes both changedInstance calls run every time, so the
            // composer records both state and context even when the first one reports a change.
            boolean changed_ = changed | composer.changedInstance(context_);
            Object action = composer.rememberedValue();
            m_2$a_2$a composerEmptyAction = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The empty marker means this slot has never been written, which is the first
            // composition, so the action is created even though nothing changed.
            if (changed_ || action == composerEmptyAction) {
                // Code 3 is passed to LoginActionRunner with the state and context, and the
                // resulting object is handed to Header as its Function0 action.
                action = new LoginActionRunner(3, state, context_);
                composer.updateRememberedValue(action);
            }
            HeaderComposablesKt.Header(null, "Test servizi internet", null, false, false, (kotlin.jvm.functions.Function0) action, null, composer, 3120, 85);
            t0_2 localSpacing = SpacingTokens.LocalSpacing;
            // sectionSpacing is read again from the LocalSpacing Dimensions each time it is
            // needed, here and for the button, progress and list modifiers, rather than held in
            // one variable.
            float spacing = ((Dimensions) composer.consume(localSpacing)).sectionSpacing;
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier textModifier = w1_2.f(modifierCompanion, spacing);
            ((Strings) composer.consume(strings)).section.testServices.getClass();
            t0_2 localTextStyles = TextStylesKt.LocalTextStyles;
            ((TextStyles) composer.consume(localTextStyles)).sansLight.getClass();
            TextStyle buttonStyle = TextStyles.SansLightStyles.buttonStyle(composer);
            long specialRgm16 = 0L;
            x6_2.b("Verifica la raggiungibilità del Modem, della Rete Acme e di alcuni servizi su internet", textModifier, specialRgm16, specialRgm16, null, 0L, null, new e3.g_2(3), 0L, 0, false, 0, 0, buttonStyle, composer, 6, 0, 130044);
            androidx.compose.ui.Modifier textModifierRgm16 = w1_2.h(modifierCompanion, 0.0F, ((Dimensions) composer.consume(localSpacing)).sectionSpacing, 1);
            TestInternetServicesViewModel.TestStatus status = state.testStatus;
            String buttonText;
            // The label follows the status: NONE and NETWORK_CHANGED give "Avvia test", RUNNING
            // gives "Interrompi test", and COMPLETE and INTERRUPTED give "Ripeti test". Each
            // branch runs inside its own replace group with a distinct key.
            switch (status) {
                case NONE:
                case NETWORK_CHANGED:
                    composer.startReplaceGroup(1122022243);
                    ((Strings) composer.consume(strings)).section.testServices.getClass();
                    buttonText = "Avvia test";
                    composer.endReplaceGroup();
                break;
                case RUNNING:
                    composer.startReplaceGroup(1122025730);
                    ((Strings) composer.consume(strings)).section.testServices.getClass();
                    buttonText = "Interrompi test";
                    composer.endReplaceGroup();
                break;
                case COMPLETE:
                case INTERRUPTED:
                    composer.startReplaceGroup(1122029988);
                    ((Strings) composer.consume(strings)).section.testServices.getClass();
                    buttonText = "Ripeti test";
                    composer.endReplaceGroup();
                break;
                // Reached only for a TestStatus constant not listed above; the replace group is
                // closed before throwing, so start and end calls stay paired.
                default:
                    composer.startReplaceGroup(1122017327);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }long colorRgm16 = g0_2.d;
            ((TextStyles) composer.consume(localTextStyles)).sansBold.getClass();
            // The label chosen by the switch and state.colors are the only inputs to this button
            // that come from the UI state.
            ButtonComposablesKt.TextActionButton(textModifierRgm16, null, 0.0F, 0.0F, buttonText, TextStyles.SansBoldStyles.buttonStyle(composer), null, false, null, null, null, null, null, colorRgm16, 0L, state.colors, composer, 0, 3072, 24526);
            // Progress is read from state.progress.getProgress(), and the modifier combines
            // itemSpacing with a sectionSpacing value from the same Dimensions.
            TestProgressContent.show(w1_2.j(w1_2.f(modifierCompanion, ((Dimensions) composer.consume(localSpacing)).itemSpacing), 0.0F, ((Dimensions) composer.consume(localSpacing)).sectionSpacing, 0.0F, 0.0F, 13), state.progress.getProgress(), composer, 0);
            u1_2 scrollState = o1_2.a(composer);
            Object[] rememberInputs = new Object[0];
            Object rememberAction_ = composer.rememberedValue();
            // No inputs guard this slot, so the factory is created once, when the slot is empty,
            // and is never replaced after that.
            if (rememberAction_ == composerEmptyAction) {
                rememberAction_ = new n1_2(7);
                composer.updateRememberedValue(rememberAction_);
            }
            androidx.compose.runtime.n1_2 scrollStateValue = (androidx.compose.runtime.n1_2) e2.b_2.d(rememberInputs, (kotlin.jvm.functions.Function0) rememberAction_, composer, 48);
            // The Float from scrollStateValue.o() is read before the effect lambda is built, and
            // it is passed to v0_2.d together with that lambda.
            Float oState = scrollStateValue.o();
            boolean rememberChanged_ = composer.changed(scrollState) | composer.changed(scrollStateValue);
            Object rememberAction = composer.rememberedValue();
            // The effect lambda captures both scroll objects; it is rebuilt when either of them
            // changes or on first composition.
            if (rememberChanged_ || rememberAction == composerEmptyAction) {
                rememberAction = new TestInternetServicesKt$TestInternetServices$2$1$2$1(scrollState, scrollStateValue, null);
                composer.updateRememberedValue(rememberAction);
            }
            v0_2.d(composer, oState, (Function2) rememberAction);
            androidx.compose.ui.Modifier servicesListModifier = w1_2.h(o1_2.b(modifierCompanion, scrollState, false, 14), 0.0F, ((Dimensions) composer.consume(localSpacing)).sectionSpacing, 1);
            x_2 columnPolicy_ = v_2.a(verticalArrangement, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            int compositedKeyHash2 = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localCompositionMap2 = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier servicesListModifier_ = ComposedModifierKt.materializeModifier(composer, servicesListModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(createNode_);
            } else {
                composer.useNode();
            }
            b0_2.B(composer, columnPolicy_, setMeasurePolicy);
            b0_2.B(composer, localCompositionMap2, setLocalCompositionMap);
            // Unlike the outer column, where the key hash and the init callback go through
            // separate calls, here both are handed to a single call.
            k0_2.i(compositedKeyHash2, composer, setCompositeKeyHash, composer, initNode_Function);
            b0_2.B(composer, servicesListModifier_, setModifier);
            // All service rows are emitted inside this one replace group, which is closed after
            // the loop and before the two endNode calls.
            composer.startReplaceGroup(1529672267);
            int index = 0;
            for (Object obj_ : state.services) {
                int i_4 = index + 1;
                // index is advanced into i_4 before the body runs and copied back at the end. The
                // negative check can only be true after index overflows past Integer.MAX_VALUE,
                // and in that case the call is followed by throw null.
                if (index < 0) {
                    o2.c_2.J();
                    throw null;
                }
                TestInternetServicesViewModel.ServiceItem serviceItem = (TestInternetServicesViewModel.ServiceItem) obj_;
                androidx.compose.ui.Modifier servicesItemModifier = w1_2.f(modifierCompanion, ((Dimensions) composer.consume(SpacingTokens.LocalSpacing)).itemSpacing);
                // The SizeObserver is rebuilt when the item, its index, the state or either scroll
                // object changes; the bitwise | keeps all five change checks running, so every
                // input is recorded.
                boolean changedServices = composer.changedInstance(serviceItem) | composer.changed(scrollStateValue) | composer.changed(index) | composer.changedInstance(state) | composer.changed(scrollState);
                Object services = composer.rememberedValue();
                if (changedServices || services == composerEmptyAction) {
                    services = new SizeObserver(serviceItem, index, state, scrollState, scrollStateValue);
                    composer.updateRememberedValue(services);
                }
                // The remembered callback is passed as a Function1 to s0_2.a along with the item
                // modifier, and the result becomes the modifier of that row's ServiceDetails.
                TestInternetServiceItemKt.ServiceDetails(s0_2.a(servicesItemModifier, (kotlin.jvm.functions.Function1) services), serviceItem, composer, 0);
                index = i_4;
            }
            composer.endReplaceGroup();
            // The two endNode calls close the inner service column first and then the outer main
            // column, matching the two startReusableNode calls in reverse order.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
