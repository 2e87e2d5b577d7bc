/*
 * Bundles one of two composable calls behind a kind tag. Kind 0 shows an error popup through
 * ErrorPopupKt.showError, and kind 1 renders a settings list through
 * SettingsScreenKt.LazyItemList. The three Object fields are shared by both forms and hold
 * different types in each, so invoke casts them back according to kind. Both branches set bit 1 on
 * the stored flags before converting them with updateChangedFlags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.config.response.ErrorMessages;
import ui.settings.SettingsMenuViewModel;
import app.ui.settings.SettingsScreenKt;

public final class ErrorContent implements kotlin.jvm.functions.Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Holds the Throwable for kind 0 or the Modifier for kind 1. The casts in invoke rely on kind
     * matching the constructor that filled these fields; otherwise a ClassCastException follows.
     */
    public final Object error;
    public final Object messages;
    /**
     * Holds the retry Function0 for kind 0 or the MenuState for kind 1.
     */
    public final Object onRetry;
    public final int flags;

    public ErrorContent(Throwable error, ErrorMessages messages, kotlin.jvm.functions.Function0 onRetry, int i2) {
        this.kind = 0;
        this.error = error;
        this.messages = messages;
        this.onRetry = onRetry;
        this.flags = i2;
    }

    public ErrorContent(androidx.compose.ui.Modifier modifier, p5.r_2 model, SettingsMenuViewModel.MenuState state, int i2) {
        this.kind = 1;
        this.error = modifier;
        this.messages = model;
        this.onRetry = state;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ErrorPopupKt.showError((Throwable) this.error, (ErrorMessages) this.messages, (kotlin.jvm.functions.Function0) this.onRetry, composer, iB);
                return kotlin.Unit.INSTANCE;
            }
            // Any non-zero kind is treated as the settings list, and only kind 1 is set by a
            // constructor.
            default: {
                Composer composer2 = (Composer) p0;
                ((Integer) p1).getClass();
                int iB2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SettingsScreenKt.LazyItemList((androidx.compose.ui.Modifier) this.error, (p5.r_2) this.messages, (SettingsMenuViewModel.MenuState) this.onRetry, composer2, iB2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
