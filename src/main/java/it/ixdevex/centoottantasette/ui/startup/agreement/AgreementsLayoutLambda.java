/*
 * Builds the root layout of the agreements screen inside a Compose call. When shouldExecute allows
 * it, invoke sizes and paints the incoming modifier. It then remembers a Measurer, a
 * ConstraintLayoutScope, a Boolean state, a ConstraintSetForInlineDsl and a remeasure state across
 * recompositions. These feed a measure policy, an invalidate callback and a semantics function.
 * The content lambda receives the pager state, scope, completion callback, items and state
 * captured here.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.x0_2;
import androidx.compose.material3.y0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.y1_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.z0_2;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.semantics.t_2;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AgreementsLayoutLambda implements Function2 {

    public final Modifier modifier;
    public final PagerState pagerState;
    public final CoroutineScope coroutineScope;
    public final Function0 onComplete;
    public final List items;
    /**
     * Used only by the content lambda at the end of invoke, together with pagerState,
     * coroutineScope, onComplete and items; this class never reads it.
     */
    public final MutableState state;

    public AgreementsLayoutLambda(Modifier modifier, androidx.compose.foundation.pager.c_2 pagerState, CoroutineScope coroutineScope, Function0 onComplete, List items, MutableState state) {
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.coroutineScope = coroutineScope;
        this.onComplete = onComplete;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int changed = (Integer) changedValue;
        // For changed = 2, (2 & 3) == 2 gives false and changed & 1 gives 0; for changed = 3 the
        // first argument is true. When shouldExecute returns false, the else branch skips the
        // group and nothing is built.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            f0_2 sizeModifier = SizeKt.c;
            Modifier backgroundModifier = BackgroundKt.b(this.modifier.n(sizeModifier), ((x0_2) composer.consume(y0_2.a)).c, z0_2.a);
            // This group stays open until endReplaceGroup at the end of the branch, while the
            // inner one opens and closes empty. Starts and ends must stay paired.
            composer.startReplaceGroup(-1003410150);
            composer.startReplaceGroup(212064437);
            composer.endReplaceGroup();
            g3.c_2 density = (g3.c_2) composer.consume(CompositionLocalsKt.h);
            // Each rememberedValue call reads the next slot in order, so these blocks must keep
            // their sequence, or a cast meets an object of another type. A value equal to
            // Composer.Companion.a marks a new slot, which then gets a fresh object once.
            Object measurerValue = composer.rememberedValue();
            Object empty = Composer.Companion.a;
            if (measurerValue == empty) {
                // Built from the density read above, and only when the slot is new.
                measurerValue = new Measurer(density);
                composer.updateRememberedValue(measurerValue);
            }
            Measurer measurer = (Measurer) measurerValue;
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                scopeValue = new ConstraintLayoutScope();
                composer.updateRememberedValue(scopeValue);
            }
            ConstraintLayoutScope constraintLayoutScope = (ConstraintLayoutScope) scopeValue;
            Object flagValue = composer.rememberedValue();
            if (flagValue == empty) {
                // Starts as false. The measure policy and the invalidate callback both receive
                // this same state object.
                flagValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                composer.updateRememberedValue(flagValue);
            }
            MutableState flagState = (MutableState) flagValue;
            Object constraintSetValue = composer.rememberedValue();
            if (constraintSetValue == empty) {
                constraintSetValue = new ConstraintSetForInlineDsl(constraintLayoutScope);
                composer.updateRememberedValue(constraintSetValue);
            }
            ConstraintSetForInlineDsl constraintSetForInlineDsl = (ConstraintSetForInlineDsl) constraintSetValue;
            Object remeasureValue = composer.rememberedValue();
            if (remeasureValue == empty) {
                y1_2 remeasureHolder = new y1_2<>(Unit.INSTANCE, b0_2.c);
                composer.updateRememberedValue(remeasureHolder);
                remeasureValue = remeasureHolder;
            }
            MutableState remeasureState = (MutableState) remeasureValue;
            // The non-short-circuit | makes both changedInstance and changed(257) run on every
            // pass, so each keeps its slot. The policy is rebuilt if either reports true.
            boolean policyInvalid = composer.changedInstance(measurer) | composer.changed(257);
            Object policyValue = composer.rememberedValue();
            if (policyInvalid || policyValue == empty) {
                policyValue = new AgreementsKt$Agreements$lambda$8$$inlined$ConstraintLayout$2(remeasureState, measurer, constraintSetForInlineDsl, flagState);
                composer.updateRememberedValue(policyValue);
            }
            MeasurePolicy measurePolicy = (MeasurePolicy) policyValue;
            Object invalidateValue = composer.rememberedValue();
            if (invalidateValue == empty) {
                // Created once and never refreshed, so it keeps the first flagState and constraint
                // set.
                invalidateValue = new AgreementsKt$Agreements$lambda$8$$inlined$ConstraintLayout$3(flagState, constraintSetForInlineDsl);
                composer.updateRememberedValue(invalidateValue);
            }
            Function0 invalidateAction = (Function0) invalidateValue;
            // Only a new Measurer instance rebuilds the semantics function passed to t_2.a below.
            boolean measurerChanged = composer.changedInstance(measurer);
            Object semanticsValue = composer.rememberedValue();
            if (measurerChanged || semanticsValue == empty) {
                semanticsValue = new AgreementsKt$Agreements$lambda$8$$inlined$ConstraintLayout$4(measurer);
                composer.updateRememberedValue(semanticsValue);
            }
            // LayoutKt.a receives four things: the painted modifier wrapped by t_2.a with the
            // semantics function, a remembered composable lambda around the content, the measure
            // policy and the composer.
            LayoutKt.a(t_2.a(backgroundModifier, false, (Function1) semanticsValue),
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                    new AgreementsKt$Agreements$lambda$8$$inlined$ConstraintLayout$5(remeasureState, constraintLayoutScope, invalidateAction, this.pagerState, this.coroutineScope, this.onComplete, this.items, this.state),
                    composer, 54), measurePolicy, composer, 48, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
