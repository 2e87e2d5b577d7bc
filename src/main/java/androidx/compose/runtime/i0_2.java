/*
 * Zero-argument provider whose c picks what invoke yields: 0 always fails, 1 returns
 * coil3.compose.c_2.a, 2 returns false, and any other value returns a new mutable state starting
 * at 0.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment;

import kotlin.KotlinNothingValueException;

public final class i0_2 implements Function0 {
    public final int c;

    public i0_2(int selector) {
        this.c = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0: {
                // A throw follows v_2.b, so this branch never returns a value.
                v_2.b("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            }
            case 1: {
                o3_2 compositionLocal = coil3.compose.j_2.a;
                return coil3.compose.c_2.a;
            }
            case 2: {
                return false;
            }
            default: {
                WifiModemFragment.Companion companion = WifiModemFragment.Companion;
                // Each call builds a separate state, so callers never share one.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(0, null, 2, null);
            }
        }
    }
}
