/*
 * Zero-argument factory that returns one of eleven results chosen by c, which is fixed at
 * construction. The results are a debug indication, f_2.a.a, an e2.f_2, state holders seeded with
 * 3000, 0.0 or 0, a devices fragment for the "connessi" list, a view-model factory, a unit value,
 * or a configured vl.s_2. Any other c returns a new androidx.lifecycle.m0_2.
 */
package androidx.compose.foundation;


import coil3.compose.f_2;

import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment;
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment;
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeViewModelFactory;

import java.util.concurrent.TimeUnit;

public final class p0_2 implements kotlin.jvm.functions.Function0 {
    public final int c;

    public p0_2(int i) {
        this.c = i;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                androidx.compose.runtime.t0_2 ignored = IndicationKt.a;
                return DefaultDebugIndication.a;
            case 1:
                return f_2.a.a;
            case 2:
                return new e2.f_2(0);
            case 3:
                return new androidx.compose.runtime.w1_2(3000);
            case 4:
                return new androidx.compose.runtime.v1_2(0.0f);
            case 5:
                WifiModemFragment.Companion wifiCompanion = WifiModemFragment.Companion;
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(0, null, 2, null);
            case 6:
                // The companion's getClass call only checks it for null before the factory method
                // is called.
                DevicesModemFragment.Companion.getClass();
                return DevicesModemFragment.Companion.newInstance("connessi");
            case 7:
                InfoPerTeFragment.Companion infoPerTeCompanion = InfoPerTeFragment.Companion;
                return new InfoPerTeViewModelFactory();
            case 8:
                return kotlin.Unit.INSTANCE;
            case 9:
                // Both b and c get 15 seconds, a qf.a_2 is added through a, and d and s take
                // values from lg.a_2 before the builder becomes the result.
                vl.s_2.a_2 builder = new vl.s_2.a_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.b(15L, timeUnit);
                builder.c(15L, timeUnit);
                builder.a(new qf.a_2());
                builder.d(lg.a_2.b, lg.a_2.a);
                builder.s = lg.a_2.c;
                return new vl.s_2(builder);
            default:
                return new androidx.lifecycle.m0_2();
        }
    }
}
