/*
 * Replays one of three composable bodies, chosen by the variant that each constructor fixes.
 * Variant 0 calls DeviceDetailsContent.DeviceSwitchRow, 1 calls
 * PlanimetriaScreenKt.PlanimetriaScreen, and 2 builds a constraint layout inline from a string and
 * a Lottie composition result. $value and $it are untyped so the three constructors can store
 * different pairs, and invoke casts them back per branch; a mismatched pair throws
 * ClassCastException. Only the inline branch reads the second invoke argument, as change flags.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.material3.x0_2;
import androidx.compose.material3.y0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$a_2$a;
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

import lambdas.ComposeLambdas;

import com.airbnb.lottie.compose.LottieCompositionResultImpl;

import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.PlanimetriaScreenKt;
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$2;
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$3;
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$4;
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$5;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import coverage.map.CoverageMapData;

import units.Density;

import java.util.List;

import kotlin.Unit;

public final class DeviceDetailsSwitchContent implements Function2 {
    public final int variant;
    public final Modifier $modifier;
    /**
     * $value is a String for variants 0 and 2 and a CoverageMapData for variant 1. $it is,
     * respectively, a Function1, a List or the Lottie composition result.
     */
    public final Object $value;
    public final Object $it;

    public DeviceDetailsSwitchContent(String str, Function1 function1, Modifier modifier, int i) {
        this.variant = 0;
        this.$value = str;
        this.$it = function1;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                DeviceDetailsContent.DeviceSwitchRow((String) this.$value, (Function1) this.$it, this.$modifier, (Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                PlanimetriaScreenKt.PlanimetriaScreen(this.$modifier, (CoverageMapData) this.$value, (List) this.$it, (Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Only the Lottie constructor sets a variant other than 0 and 1, so this branch runs
            // only for variant 2.
            default: {
                String value = (String) this.$value;
                com.airbnb.lottie.compose.e_2 composition = (com.airbnb.lottie.compose.e_2) this.$it;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Both arguments come from the low two bits of obj2. For 3 they are 1 and true;
                // for 2 they are 0 and false. When the call returns false, composer.skipToGroupEnd() runs
                // instead of the layout.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The layout modifier is $modifier extended with SizeKt.c, then passed through
                    // BackgroundKt.b with field c of the x0_2 read from y0_2.a and with z0_2.a.
                    f0_2 fillMaxSize = SizeKt.c;
                    Modifier background = BackgroundKt.b(this.$modifier.n(fillMaxSize), ((x0_2) composer.consume(y0_2.a)).c, z0_2.a);
                    // This replace group is closed by the endReplaceGroup just before the else,
                    // and the nested group 212064437 opens and closes empty. Start and end calls
                    // must stay balanced for the composer's group structure to stay consistent.
                    composer.startReplaceGroup(-1003410150);
                    composer.startReplaceGroup(212064437);
                    composer.endReplaceGroup();
                    Density density = (Density) composer.consume(CompositionLocalsKt.h);
                    // Each remembered value below follows one pattern: read the next slot, compare
                    // it with the Composer.a_2.a sentinel, and create and store the object only
                    // when the slot is empty. Slots are read by position, so these reads must keep
                    // their order and must not become conditional.
                    Object measurerValue = composer.rememberedValue();
                    Composer$a_2$a empty = Composer.a_2.a;
                    if (measurerValue == empty) {
                        // Density is read only when the Measurer is first created. A later Density
                        // change does not replace it, because this check tests only for the
                        // sentinel.
                        measurerValue = new Measurer(density);
                        composer.updateRememberedValue(measurerValue);
                    }
                    Measurer measurer = (Measurer) measurerValue;
                    Object scopeValue = composer.rememberedValue();
                    if (scopeValue == empty) {
                        scopeValue = new ConstraintLayoutScope();
                        composer.updateRememberedValue(scopeValue);
                    }
                    ConstraintLayoutScope scope = (ConstraintLayoutScope) scopeValue;
                    Object flagValue = composer.rememberedValue();
                    if (flagValue == empty) {
                        // flagState starts as false and is shared by the measure policy and the
                        // helpers callback, so both see the same value.
                        flagValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                        composer.updateRememberedValue(flagValue);
                    }
                    MutableState flagState = (MutableState) flagValue;
                    Object dslValue = composer.rememberedValue();
                    if (dslValue == empty) {
                        dslValue = new ConstraintSetForInlineDsl(scope);
                        composer.updateRememberedValue(dslValue);
                    }
                    ConstraintSetForInlineDsl dsl = (ConstraintSetForInlineDsl) dslValue;
                    Object trackerValue = composer.rememberedValue();
                    if (trackerValue == empty) {
                        Unit unit = Unit.INSTANCE;
                        b0_2 policy = b0_2.c;
                        // contentTracker holds Unit under policy b0_2.c and is shared by the
                        // measure policy and the content lambda.
                        y1_2 tracker = new y1_2<>(unit, policy);
                        composer.updateRememberedValue(tracker);
                        trackerValue = tracker;
                    }
                    MutableState contentTracker = (MutableState) trackerValue;
                    // Uses | rather than ||, so composer.changed(257) is called even when the check on
                    // measurer already reports true.
                    boolean policyChanged = composer.changedInstance(measurer) | composer.changed(257);
                    Object policyValue = composer.rememberedValue();
                    // The measure policy is rebuilt when either change check reports true or the
                    // slot is still empty; otherwise the stored policy is reused.
                    if (policyChanged || policyValue == empty) {
                        policyValue = new StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$2(contentTracker, measurer,
                                dsl, flagState);
                        composer.updateRememberedValue(policyValue);
                    }
                    MeasurePolicy measurePolicy = (MeasurePolicy) policyValue;
                    Object helpersValue = composer.rememberedValue();
                    // The helpers callback is created once and never rebuilt, since its check
                    // tests only for the sentinel.
                    if (helpersValue == empty) {
                        helpersValue = new StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$3(flagState, dsl);
                        composer.updateRememberedValue(helpersValue);
                    }
                    Function0 onHelpersChanged = (Function0) helpersValue;
                    boolean measurerChanged = composer.changedInstance(measurer);
                    Object semanticsValue = composer.rememberedValue();
                    // The semantics lambda captures only the Measurer and is rebuilt whenever that
                    // instance is reported changed.
                    if (measurerChanged || semanticsValue == empty) {
                        semanticsValue = new StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$4(measurer);
                        composer.updateRememberedValue(semanticsValue);
                    }
                    // The content is wrapped by ComposeLambdas.remember under key 1200550679 and
                    // receives the shared tracker, the scope, the helpers callback, the string and
                    // the Lottie composition. LayoutKt.a also gets the measure policy, the
                    // composer, 48 and 0.
                    LayoutKt.a(t_2.a(background, false, (Function1) semanticsValue),
                            ComposeLambdas.remember(1200550679,
                            new StartupLoadingKt$StartupLoadingUi$lambda$2$$inlined$ConstraintLayout$5(contentTracker, scope,
                            onHelpersChanged, value, composition), composer), measurePolicy, composer, 48, 0);
                    composer.endReplaceGroup();
                } else {
                    // Skipping leaves this group's remembered slots untouched, so the objects
                    // created above are found again the next time the branch runs.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores the Lottie composition result in $it and sets variant 2, which selects the inline
     * constraint layout branch.
     */
    public DeviceDetailsSwitchContent(Modifier modifier, String str, LottieCompositionResultImpl lottieCompositionResultImpl) {
        this.variant = 2;
        this.$modifier = modifier;
        this.$value = str;
        this.$it = lottieCompositionResultImpl;
    }

    // planimetria
    public DeviceDetailsSwitchContent(Modifier modifier, CoverageMapData coverageMapData, List list, int i) {
        this.variant = 1;
        this.$modifier = modifier;
        this.$value = coverageMapData;
        this.$it = list;
    }
}
