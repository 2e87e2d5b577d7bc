/*
 * Replays FormControls.textIconRow with nine captured values and two flag words when Compose
 * invokes it with a Composer. The modifier, enabled flag, content description, vector,
 * TextStyleSpec, autoMirror flag, alpha, second Modifier and long tint color return in constructor
 * order. Changed flags get bit 0 set and pass through updateChangedFlags, while defaultFlags goes
 * through untouched.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.c_2;

import v2.TextStyleSpec;

public final class VectorIconContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final String contentDescription;
    public final c_2 vector;
    public final TextStyleSpec tint;
    public final boolean autoMirror;
    public final float alpha;
    /**
     * A second Modifier besides modifier; both share one type, so only position separates them in
     * the call.
     */
    public final Modifier iconModifier;
    /**
     * Kept as a raw long and forwarded without conversion.
     */
    public final long tintColor;
    public final int changedFlags;
    public final int defaultFlags;

    public VectorIconContent(final Modifier modifier, final boolean enabled, final String contentDescription, final c_2 vector, final TextStyleSpec tint, final boolean autoMirror, final float alpha, final Modifier iconModifier, final long tintColor, final int changedFlags, final int defaultFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.contentDescription = contentDescription;
        this.vector = vector;
        this.tint = tint;
        this.autoMirror = autoMirror;
        this.alpha = alpha;
        this.iconModifier = iconModifier;
        this.tintColor = tintColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // The first argument must be a Composer and the second a Number, or the casts throw.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final boolean enabled = this.enabled;
        final String contentDescription = this.contentDescription;
        final c_2 vector = this.vector;
        final TextStyleSpec tint = this.tint;
        final boolean autoMirror = this.autoMirror;
        final float alpha = this.alpha;
        final Modifier iconModifier = this.iconModifier;
        final long tintColor = this.tintColor;
        // Stored 4 becomes 5 before updateChangedFlags; stored 5 stays 5.
        final int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        FormControls.textIconRow(modifier, enabled, contentDescription, vector, tint, autoMirror, alpha, iconModifier, tintColor, composer, n, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
