/*
 * Replays either FwaModemPositionKt.ModemPositionDescription or am.b_2.b, chosen by which
 * constructor built the object. The first constructor sets kind 0 and the second kind 1. The
 * shared content field holds a Modifier for kind 0 and a Function0 for kind 1, and invoke casts it
 * back according to kind, so each constructor's pairing must be kept.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Recomposes one of two composables, chosen by kind. */
public final class FwaDispatchContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Typed Object because its real type depends on kind. A mismatch would make the cast in invoke
     * throw ClassCastException.
     */
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;

    public FwaDispatchContent(Modifier modifier, boolean enabled, int changedFlags) {
        this.kind = 0;
        this.content = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) this.content;
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                FwaModemPositionKt.ModemPositionDescription(modifier, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Function0 action = (Function0) this.content;
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                // enabled is passed before the action, the reverse of the second constructor's
                // parameter order. Bit 0 is set on the stored flags in both branches.
                am.b_2.b(this.enabled, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 1, so invoke takes the default branch.
     */
    public FwaDispatchContent(boolean enabled, Function0 action, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = action;
        this.changedFlags = changedFlags;
    }
}
