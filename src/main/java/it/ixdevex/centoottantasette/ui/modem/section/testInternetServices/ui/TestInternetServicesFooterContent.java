package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui;

import androidx.compose.runtime.i3_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TestInternetServicesFooterContent implements Function2 {
    public final androidx.compose.ui.h_2 modifier;
    public final float padding;
    /**
     * The trailing int is dropped. invoke builds the changed value from the constant 1 and reuses
     * the stored modifier and padding.
     */
    public TestInternetServicesFooterContent(androidx.compose.ui.h_2 h_2Var, float f, int i){
        this.modifier = h_2Var;
        this.padding = f;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
        int changed = i3_2.l(1);
        TestProgressContent.show(modifier, padding, composer, changed);
        return Unit.INSTANCE;
    }
}
