/*
 * Replays a HomeComposablesKt.IconTextBlock call with the modifier, int titleRes, three strings
 * and click callback it captured. invoke takes the Composer from its first argument, sets bit 0 of
 * the stored changed flags, runs them through updateChangedFlags and forwards defaultFlags
 * untouched.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MessageContent implements kotlin.jvm.functions.Function2 {
	public final Modifier modifier;
	public final int titleRes;
	public final String title;
	public final String message;
	public final String extra;
	public final kotlin.jvm.functions.Function0 onClick;
	public final int changedFlags;
	/**
	 * Forwarded as the last IconTextBlock argument exactly as stored.
	 */
	public final int defaultFlags;

	public MessageContent(final Modifier modifier, final int titleRes, final String title, final String message, final String extra, final kotlin.jvm.functions.Function0 onClick, final int changedFlags, final int defaultFlags) {
		this.modifier = modifier;
		this.titleRes = titleRes;
		this.title = title;
		this.message = message;
		this.extra = extra;
		this.onClick = onClick;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(final Object p1, final Object o) {
		final Composer composer = (Composer)p1;
		((Number)o).intValue();
		final Modifier modifier = this.modifier;
		final int titleRes = this.titleRes;
		final String title = this.title;
		final String message = this.message;
		final String extra = this.extra;
		final kotlin.jvm.functions.Function0 onClick = this.onClick;
		final int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
		// With stored changedFlags 0 the call receives updateChangedFlags(1); defaultFlags follows
		// the derived value.
		HomeComposablesKt.IconTextBlock(modifier, titleRes, title, message, extra, onClick, composer, n, this.defaultFlags);
		return kotlin.Unit.INSTANCE;
	}
}
