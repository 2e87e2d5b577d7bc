/*
 * Zero-argument function over one MutableState, with c choosing the body: case 0 returns the
 * state's value and fails when it is null, and any other c stores true and returns Unit.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.MutableState;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class h_2 implements Function0 {

    // Selects which lambda body runs.
    public final int c;

    public final MutableState e;

    public h_2(MutableState state, int kind) {
        this.c = kind;
        this.e = state;
    }

    @Override
    public final Object invoke() {
        switch (c) {
            case 0: {
                androidx.compose.ui.layout.q_2 value = (androidx.compose.ui.layout.q_2) e.getValue();
                if (value == null) {
                    // If f1.d_2.d returns, KotlinNothingValueException is thrown, so a null value
                    // never reaches the caller.
                    f1.d_2.d("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return value;
            }
            default:
                e.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
