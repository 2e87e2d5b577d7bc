/*
 * Two-argument lambda whose kind picks one of several Compose pieces. Some are composable bodies
 * that either make their content calls or skip. One reads a swipe-to-dismiss value. Two pass each
 * field of a value through m_2.a with a scope and collect the results in a list. The composable
 * kinds take a Composer and an Integer of changed bits; the list-building kinds take a scope and
 * the value.
 */
package app.compose.lambdas;

import androidx.compose.foundation.gestures.snapping.e_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.d5_2;
import androidx.compose.material3.q2_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.n_2;

import app.theme.Dimensions;
import app.theme.GridDefaults;
import app.theme.SpacingTokens;
import app.theme.Strings;
import app.theme.TextStyles;
import app.theme.TextStylesKt;
import app.theme.ThemeProvider;

import composables.ContentLambdas;

import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestComposables;

import java.util.Objects;

import o2.ListUtils;

import v2.u_2;

public final class UiLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0, 2, 3, 4 and 5 are composable bodies, 1 reads a dismiss value, 6 handles an e3.f_2, and
     * every other value handles a u_2.
     */
    public final int kind;

    /**
     * The argument is ignored and kind is always 2, so this overload only ever yields the case
     * that calls e_2.a.
     */
    public UiLambda(int ignoredKind) {
        this.kind = 2;
    }

    /**
     * The byte only tells this overload apart from the one-int constructor; kind is used as given.
     */
    public UiLambda(int kind, byte marker) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) obj;
                final int intValue = (int) obj2;
                // shouldExecute gets (changed & 3) != 2 and the low force bit. changed = 2 gives
                // false and 0, letting the composer skip, while 0 or 3 gives true; on a skip,
                // skipToGroupEnd keeps what was emitted before. Cases 3, 4 and 5 use the same
                // test.
                if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 1)) {
                    ThemeProvider.provideTheme(null, null, null, null, null, SpeedtestComposables.headerContent, composer, 196608, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }


            case 1:
                // Only obj2 is used: the SwipeToDismissBoxValue held in its a.c state is returned.
                return (SwipeToDismissBoxValue) ((d5_2) obj2).a.c.getValue();

            case 2: {
                final Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming changed bits are unboxed but dropped; e_2.a always gets
                // updateChangedFlags(1), the force bit alone.
                e_2.a(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }

            case 3: {
                final Composer composer = (Composer) obj;
                final int intValue = (int) obj2;
                if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 1)) {
                    q2_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(it.ixdevex.centoottantasette.R.drawable.ic_disclousure_down, composer, 6), "Drop-Down Arrow", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }

            case 4: {
                final Composer composer = (Composer) obj;
                final int intValue = (int) obj2;
                if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 1)) {
                    final float bottomSpacing = ((Dimensions) composer.consume(SpacingTokens.LocalSpacing)).bottomSpacing;
                    // The modifier call gets 0 for the first three floats and the theme's
                    // bottomSpacing for the fourth.
                    final Modifier modifier = w1_2.j(Modifier.Companion, 0.0f, 0.0f, 0.0f, bottomSpacing, 7);
                    // These throw NullPointerException when the consumed text style or label is
                    // null.
                    Objects.requireNonNull(((TextStyles) composer.consume(TextStylesKt.LocalTextStyles)).body.medium.style);
                    Objects.requireNonNull(((Strings) composer.consume(GridDefaults.LocalGridState)).label);
                    x6_2.b("Connessione mobile real-time del dispositivo", modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, Strings.MediumStyles.labelStyle(composer), composer, 6, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }

            case 5: {
                final Composer composer = (Composer) obj;
                final int intValue = (int) obj2;
                if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 1)) {
                    ThemeProvider.provideTheme(null, null, null, null, null, ContentLambdas.content, composer, 196608, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }

            case 6: {
                final e2.m_2 saverScope = (e2.m_2) obj;
                final e3.f_2 value = (e3.f_2) obj2;
                final float firstValue = value.a;
                final Object[] array = new Object[3];
                int n = 0;
                // Each field a, b, c is wrapped in its own nested e3.f_2 type and passed to m_2.a
                // with the matching m_2 field B, C or D and the scope; the list keeps that fixed
                // order.
                array[n] = androidx.compose.ui.text.m_2.a(new e3.f_2.a_2(firstValue), androidx.compose.ui.text.m_2.B, saverScope);
                ++n;
                final int b = value.b;
                array[n] = androidx.compose.ui.text.m_2.a(new e3.f_2.c_2(b), androidx.compose.ui.text.m_2.C, saverScope);
                ++n;
                final int c = value.c;
                array[n] = androidx.compose.ui.text.m_2.a(new e3.f_2.b_2(c), androidx.compose.ui.text.m_2.D, saverScope);
                return ListUtils.g(array);
            }

            default: {
                final Object[] array = new Object[4];
                final e2.m_2 saverScope = (e2.m_2) obj;
                final u_2 value = (u_2) obj2;
                final n_2 firstValue = value.a;
                // All four fields, a to d, go through the same m_2.h in that order into a
                // four-element list.
                final androidx.compose.foundation.gestures.snapping.d_2 saver = androidx.compose.ui.text.m_2.h;
                array[0] = androidx.compose.ui.text.m_2.a(firstValue, saver, saverScope);
                array[1] = androidx.compose.ui.text.m_2.a(value.b, saver, saverScope);
                array[2] = androidx.compose.ui.text.m_2.a(value.c, saver, saverScope);
                array[3] = androidx.compose.ui.text.m_2.a(value.d, saver, saverScope);
                return ListUtils.g(array);
            }
        }
    }
}
