/*
 * Holds a modifier and three test-speed view model states, and each time it is invoked with a
 * Composer and an Integer it hands them, unchanged and in the same order, to
 * TestVeloxStartSection. This lets the section be composed again later with the same inputs. The
 * Integer argument is read only through getClass, so a null or non-Integer value throws before the
 * section is called.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SingleTestStatusLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TestVeloxViewModel.TestVeloxStatus testStatus;
    public final TestVeloxViewModel.SingleTestStatus singleTestStatus;
    public final TestVeloxViewModel.ResultState resultState;

    /**
     * Each field keeps a reference to the object it was given, and every invoke forwards those
     * same references.
     */
    public SingleTestStatusLambda(androidx.compose.ui.Modifier modifier, TestVeloxViewModel.TestVeloxStatus testVeloxStatus, TestVeloxViewModel.SingleTestStatus singleTestStatus, TestVeloxViewModel.ResultState resultState, int changed) {
        this.modifier = modifier;
        this.testStatus = testVeloxStatus;
        this.singleTestStatus = singleTestStatus;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // The flag value is always RecomposeScopeImplKt.updateChangedFlags(1), whatever was given to the constructor.
        TestVeloxStartSectionKt.TestVeloxStartSection(this.modifier, testStatus, singleTestStatus, resultState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        // Returns Unit.INSTANCE because Function2 needs an Object result, so callers get no value
        // back.
        return Unit.INSTANCE;
    }
}
