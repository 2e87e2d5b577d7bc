/*
 * Captures a modifier, a test result, an enabled flag and two Compose bit masks, and on invoke
 * passes them to TestVeloxResultRow with the given Composer. The changed mask given at
 * construction is kept and combined with bit 1 before RecomposeScopeImplKt.updateChangedFlags is
 * applied.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TestVeloxScreenLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TestVeloxViewModel.TestVeloxResult status;
    public final boolean enabled;
    public final int $$changed;
    public final int $$default;

    public TestVeloxScreenLambda(androidx.compose.ui.Modifier modifier, TestVeloxViewModel.TestVeloxResult testVeloxResult, boolean enabled, int changed, int defaults) {
        this.modifier = modifier;
        this.status = testVeloxResult;
        this.enabled = enabled;
        this.$$changed = changed;
        // $$default reaches TestVeloxResultRow unchanged as its last argument.
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Example: a stored changed of 6 becomes 6 | 1 = 7 before updateChangedFlags, while a
        // stored changed of 1 stays 1.
        TestVeloxResultRowKt.TestVeloxResultRow(this.modifier, status, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
