/*
 * Packs four composable contents into one Function2, selected by kind, with payload holding the
 * single input each needs. Kind 0 shows content built around a MutableState and remembers an
 * action made from it. Kind 1 renders ModemFwaSectionKt.AntennaFwaContainer for a String. Kind 2
 * wraps the QR scan result content in ThemeProvider.provideTheme with the current colors and
 * typography. Any other kind wraps a ComposeContentAdapter for a ScreenState with null theme
 * arguments. Branches 0, 2 and default honour the skip check on the changed flags, while branch 1
 * always calls its composable.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.adapters.ComposeContentAdapter;
import it.ixdevex.centoottantasette.ui.modem.section.ModemFwaSectionKt;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultContent;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultFragment;
import screenstate.ScreenState;
import theme.ThemeColors;
import app.theme.ThemeProvider;
import theme.ThemeTypography;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    // Selects which content invoke() renders.
    public final int kind;
    /**
     * Typed only as Object. invoke casts it to MutableState, String, QrcodeScanResultFragment or
     * ScreenState according to kind, so a kind that does not match the payload throws
     * ClassCastException.
     */
    public final Object payload;

    /**
     * General form in which the caller picks kind, so the payload type must match that kind's
     * branch.
     */
    public ScreenContentLambda(Object obj, int i10) {
        this.kind = i10;
        this.payload = obj;
    }

    /**
     * The String form always selects kind 1, the antenna container branch.
     */
    public ScreenContentLambda(String text, int i10) {
        this.kind = 1;
        this.payload = text;
    }

    @Override
    public final Object invoke(Object p02, Object p1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.payload;
                Composer composer = (Composer) p02;
                int changed = (Integer) p1;
                // For example, changed 2 has low bits 2, so the composer may skip and
                // skipToGroupEnd runs; changed 0 or 3 composes the content.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The action is remembered so it is created only once per composition.
                    Object rememberedAction = composer.rememberedValue();
                    // When the stored value equals Composer.a_2.a, a new MutableStateActions is
                    // built on the same state that the inner lambda receives, so both act on one
                    // holder.
                    if (rememberedAction == Composer.a_2.a) {
                        rememberedAction = new androidx.compose.foundation.lazy.layout.MutableStateActions(state, 3);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    // rememberComposableLambda with a fixed key keeps the inner lambda stable
                    // across recompositions, so it is not rebuilt as a new object on each pass.
                    androidx.compose.material3.m2_2.a((kotlin.jvm.functions.Function0) rememberedAction, null, false, null, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2110773827, true,
                                    new androidx.compose.foundation.text.contextmenu.internal.FragmentScreenContents(state, 4), composer, 54),
                            composer, 1572870, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1:
                Composer composer2 = (Composer) p02;
                ((Integer) p1).getClass();
                // The Integer argument is only type-checked, and the flags are always
                // updateChangedFlags(1).
                ModemFwaSectionKt.AntennaFwaContainer((String) this.payload, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 2: {
                QrcodeScanResultFragment fragment = (QrcodeScanResultFragment) this.payload;
                Composer composer3 = (Composer) p02;
                int changed = (Integer) p1;
                if (composer3.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Colors and typography are read from the current composition here, then
                    // handed to the theme provider together with the remembered result content for
                    // the fragment.
                    ThemeProvider.provideTheme(ThemeColors.current(composer3), ThemeTypography.current(composer3), null, null, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-283051754, true, new QrcodeScanResultContent(fragment), composer3, 54), composer3, 196608, 28);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ScreenState screenState = (ScreenState) this.payload;
                Composer composer4 = (Composer) p02;
                int changed = (Integer) p1;
                if (composer4.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // All five theme arguments are null here, unlike kind 2, which passes the
                    // current colors and typography.
                    ThemeProvider.provideTheme(null, null, null, null, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(878240301, true, new ComposeContentAdapter(screenState, 4), composer4, 54), composer4, 196608, 31);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
