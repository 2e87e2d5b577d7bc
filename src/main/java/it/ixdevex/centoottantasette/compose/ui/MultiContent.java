/*
 * One Function2 type serves three composable calls chosen by kind: 0 replays BannerImage, 1
 * replays AppWebView and any other value replays LoginChoice. The two Object fields change type
 * with kind: a String and a Function0 for 0, a screen state and a popup state for 1, two Function0
 * otherwise. A mismatched construction therefore fails with ClassCastException only when invoke
 * runs. Every branch passes updateChangedFlags(1), since no flags field exists.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;
import it.ixdevex.centoottantasette.ui.webview.WebViewViewModel;
import it.ixdevex.centoottantasette.ui.webview.ui.WebViewComposablesKt;

import app.ui.login.LoginChoiceKt;

public final class MultiContent implements kotlin.jvm.functions.Function2 {

	// Selects which composable this lambda renders
	public final int kind;
	public final Modifier modifier;
	public final Object first;
	public final Object second;

	/**
	 * Kind comes from the caller, so first and second must match the types the selected branch
	 * casts to.
	 */
	public MultiContent(final Modifier modifier, final Object first, final Object second, int sure, int kind) {
		this.kind = kind;
		this.modifier = modifier;
		this.first = first;
		this.second = second;
	}

	/**
	 * Always builds the LoginChoice variant; parameters arrive as second then first, and invoke
	 * passes second before first again, so LoginChoice gets them in this constructor's order.
	 */
	public MultiContent(final Modifier modifier, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 first, int sure) {
		this.kind = 2;
		this.modifier = modifier;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object invoke(final Object p1, final Object o) {
		switch (kind) {
			case 0: {
				final Composer composer = (Composer) p1;
				((Number) o).intValue();
				final String first = (String)this.first;
				final kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0)this.second;
				final int n = RecomposeScopeImplKt.updateChangedFlags(1);
				// BannerImage takes the flags and composer before the modifier, unlike the other
				// two calls.
				HomeComposablesKt.BannerImage(n, composer, this.modifier, first, second);
				return kotlin.Unit.INSTANCE;
			}
			case 1: {
				final Composer composer = (Composer) p1;
				((Number) o).intValue();
				final Modifier modifier = this.modifier;
				final WebViewViewModel.ScreenState screenState = (WebViewViewModel.ScreenState) this.first;
				final BaseViewModel.PopupState second = (BaseViewModel.PopupState) this.second;
				final int n = RecomposeScopeImplKt.updateChangedFlags(1);
				WebViewComposablesKt.AppWebView(modifier, screenState, second, composer, n);
				return kotlin.Unit.INSTANCE;
			}
			default: {
				final Composer composer = (Composer) p1;
				((Number) o).intValue();
				final Modifier modifier = this.modifier;
				final kotlin.jvm.functions.Function0 first = (kotlin.jvm.functions.Function0)this.first;
				final kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0)this.second;
				final int n = RecomposeScopeImplKt.updateChangedFlags(1);
				LoginChoiceKt.LoginChoice(modifier, second, first, composer, n);
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}
