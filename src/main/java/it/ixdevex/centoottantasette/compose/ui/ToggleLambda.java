/*
 * Replays one FormControls.rememberMeCheckbox call with the values captured at construction:
 * modifier, text style, colors, three booleans, elevation and toggle callback. invoke casts its
 * first argument to Composer, ignores its Integer argument and passes a fixed mask.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;

// Restart lambda that re-invokes FormControls.rememberMeCheckbox on recomposition
public final class ToggleLambda implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.ui.text.TextStyle textStyle;
    public final androidx.compose.material3.q0_2 colors;
    public final boolean enabled;
    /**
     * enabled, checked and pressed are forwarded in this order, so swapping constructor arguments
     * swaps what rememberMeCheckbox receives for each.
     */
    public final boolean checked;
    public final boolean pressed;
    public final float elevation;
    public final kotlin.jvm.functions.Function1 onToggle;

    /**
     * changedFlags is accepted but not stored. The mask used is the fixed value in invoke.
     */
    public ToggleLambda(androidx.compose.ui.Modifier modifier, androidx.compose.ui.text.TextStyle textStyle, androidx.compose.material3.q0_2 colors, boolean enabled, boolean checked, boolean pressed, float elevation, final kotlin.jvm.functions.Function1 onToggle, int changedFlags) {
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.colors = colors;
        this.enabled = enabled;
        this.checked = checked;
        this.pressed = pressed;
        this.elevation = elevation;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The same mask is produced on every call, independent of construction and of invoke's
        // argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(100663345);
        FormControls.rememberMeCheckbox(this.modifier, textStyle, colors, enabled, checked, pressed, elevation, onToggle, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
