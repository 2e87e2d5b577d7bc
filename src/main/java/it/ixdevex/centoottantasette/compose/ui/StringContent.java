/*
 * Replays HomeComposablesKt.ExpandableDescription with a captured modifier and two strings when
 * Compose invokes it with a Composer, deriving the call's flags from changedFlags with bit 0 set.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class StringContent implements kotlin.jvm.functions.Function2 {
	public final Modifier modifier;
	public final String text;
	public final String label;
	public final int changedFlags;

	/**
	 * changedFlags comes first in this constructor, though invoke passes the value derived from it
	 * last.
	 */
	public StringContent(final int changedFlags, final Modifier modifier, final String text, final String label) {
		this.modifier = modifier;
		this.text = text;
		this.label = label;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(final Object p1, final Object o) {
		// The first argument must be a Composer and the second a Number, or the casts throw.
		final Composer composer = (Composer)p1;
		((Number)o).intValue();
		final int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
		// ExpandableDescription takes the modifier and the two strings, then the composer and the
		// flags.
		HomeComposablesKt.ExpandableDescription(this.modifier, this.text, this.label, composer, n);
		return kotlin.Unit.INSTANCE;
	}
}
