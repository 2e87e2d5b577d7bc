/*
 * Holds a modifier and a padding float and, when Compose invokes it with a Composer, renders
 * TestProgressContent with those values.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TestInternetServicesFooterContent implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final float padding;
    public TestInternetServicesFooterContent(androidx.compose.ui.Modifier h_2Var, float f, int i){
        this.modifier = h_2Var;
        this.padding = f;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The flags are derived from the constant 1, not from the second invoke argument, so every
        // invocation passes the same changed value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        TestProgressContent.show(modifier, padding, composer, changed);
        return Unit.INSTANCE;
    }
}
