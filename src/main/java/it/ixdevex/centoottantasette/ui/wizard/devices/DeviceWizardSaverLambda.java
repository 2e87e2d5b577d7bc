/*
 * Puts four unrelated two-argument bodies into one Function2 and picks one by the kind field fixed
 * at construction. Kind 0 replays WifiPlusSection with a Composer, and kind 1 returns field a of
 * an e3.g_2. Kind 2 turns a packed offset into a two-float list or FALSE. Any other kind turns
 * nine style fields into one list through o2.c_2.g. In kinds 1 to 3 the first argument is cast to
 * e2.m_2, but only the style branch uses it.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.j_2;

import e3.i;
import e3.l_2;

import g3.n_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Two-argument lambda whose behaviour is chosen by kind. */
public final class DeviceWizardSaverLambda implements Function2 {
    /**
     * 0, 1 and 2 select the first three branches; any other value selects the style branch.
     */
    public final int kind;

    /** Always selects kind 0; the argument is ignored. */
    public DeviceWizardSaverLambda(int ignored) {
        this.kind = 0;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                WizardDevicesKt.WifiPlusSection(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                // The cast still runs and would throw ClassCastException on a wrong type, even
                // though scope is unused here.
                e2.m_2 scope = (e2.m_2) o;
                e3.g_2 value = (e3.g_2) o1;
                return value.a;
            }
            case 2: {
                e2.m_2 scope = (e2.m_2) o;
                g2.b_2 offset = (g2.b_2) o1;
                // When b does not match the constant, the 64-bit value is split into two floats.
                // The high 32 bits become the first float and the low 32 bits the second. For
                // example, 0x3F800000_40000000L gives 1.0f and 2.0f.
                if (offset == null || !g2.b_2.b(offset.a, 9205357640488583168L)) {
                    return o2.c_2.g(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (offset.a >> 32))), Float.valueOf(Float.intBitsToFloat((int) (offset.a & 0xffffffffL)))});
                }
                return Boolean.FALSE;
            }
            default: {
                e2.m_2 scope = (e2.m_2) o;
                j_2 style = (j_2) o1;
                Object[] objArr = new Object[9];
                // Each slot passes one style field, with its paired m_2 or v2.q_2 entry and the
                // scope, to m_2.a. Int and long fields are wrapped first in e3.g_2, i, n_2, e3.e_2
                // or e3.d_2.
                objArr[0] = androidx.compose.ui.text.m_2.a(new e3.g_2(style.a), androidx.compose.ui.text.m_2.q, scope);

                int valueAt1 = style.b;
                objArr[1] = androidx.compose.ui.text.m_2.a(new i(valueAt1), androidx.compose.ui.text.m_2.r, scope);

                long valueAt2 = style.c;
                objArr[2] = androidx.compose.ui.text.m_2.a(new n_2(valueAt2), androidx.compose.ui.text.m_2.v, scope);

                l_2 valueAt3 = style.d;
                l_2 defaultAt3 = l_2.c;
                objArr[3] = androidx.compose.ui.text.m_2.a(valueAt3, androidx.compose.ui.text.m_2.l, scope);

                v2.m_2 valueAt4 = style.e;
                v2.m_2 defaultAt4 = v2.m_2.c;
                objArr[4] = androidx.compose.ui.text.m_2.a(valueAt4, v2.q_2.a, scope);

                e3.f_2 valueAt5 = style.f;
                e3.f_2 defaultAt5 = e3.f_2.d;
                objArr[5] = androidx.compose.ui.text.m_2.a(valueAt5, androidx.compose.ui.text.m_2.A, scope);

                int valueAt6 = style.g;
                objArr[6] = androidx.compose.ui.text.m_2.a(new e3.e_2(valueAt6), v2.q_2.c, scope);

                int valueAt7 = style.h;
                objArr[7] = androidx.compose.ui.text.m_2.a(new e3.d_2(valueAt7), androidx.compose.ui.text.m_2.s, scope);
                objArr[8] = androidx.compose.ui.text.m_2.a(style.i_3, v2.q_2.d, scope);
                return o2.c_2.g(objArr);
            }
        }
    }

    /**
     * The byte only tells this overload apart from the one-int constructor. Unlike that one, kind
     * is taken from the caller as given.
     */
    public DeviceWizardSaverLambda(int kind, byte marker) {
        this.kind = kind;
    }
}
