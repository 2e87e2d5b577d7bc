/*
 * Three unrelated bodies share one Function2 type, each constructor fixing kind: 0 renders content
 * through a material3 call given a remembered lambda built from ButtonTextContent, 1 replays
 * QrCodeScanSuccess, and 2 forwards a web page's geolocation prompt. The three Object fields are
 * reused with different types per kind. invoke's arguments change meaning too: a Composer and an
 * Integer for kinds 0 and 1, an origin String and a GeolocationPermissions.Callback for kind 2.
 * Only kind 0 can skip its work when the composer reports nothing changed.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;
import android.webkit.GeolocationPermissions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanResultKt;
import it.ixdevex.centoottantasette.ui.webview.WebViewViewModel;

import app.ui.components.TextProvider;
import oi.WifiQrCode;

public final class PermissionContent implements kotlin.jvm.functions.Function2 {

	// Selects which lambda body runs
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object context;

	/**
	 * Kind 0: the click callback goes to second, the TextProvider to first and the Context to
	 * context.
	 */
	public PermissionContent(final kotlin.jvm.functions.Function0 second, final TextProvider first, final Context context) {
		this.kind = 0;
		this.second = second;
		this.first = first;
		this.context = context;
	}

	/**
	 * Kind 1: first holds the Modifier and context holds the WifiQrCode, not a Context.
	 */
	public PermissionContent(final Modifier modifier, final WifiQrCode context, final kotlin.jvm.functions.Function0 second, int sure) {
		this.kind = 1;
		this.first = modifier;
		this.context = context;
		this.second = second;
	}

	/**
	 * Kind 2: first holds the launcher passed on to the prompt handler, second the screen state.
	 */
	public PermissionContent(WebViewViewModel.ScreenState second, Context context, final androidx.activity.compose.r_2 first) {
		this.kind = 2;
		this.second = second;
		this.context = context;
		this.first = first;
	}

	@Override
	public final Object invoke(final Object o, final Object p1) {

		switch (kind) {
			case 0: {
				final Context context = (Context)this.context;
				final kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.second;
				final TextProvider text = (TextProvider) this.first;
				final Composer composer = (Composer)o;
				final int intValue = (Integer)p1;
				// Low two bits equal to 2 mean unchanged parameters with the low force bit clear,
				// so the composer may skip; p1 = 2 can skip, while p1 = 0 or 3 always runs the
				// body.
				if (!composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 0x1)) {
					composer.skipToGroupEnd();
					return kotlin.Unit.INSTANCE;
				}
				// onClick fills the first slot; the trailing lambda wraps a new ButtonTextContent
				// capturing text and context, remembered under key -356035476 with tracking on.
				androidx.compose.material3.g0_2.c(onClick, null, false, null, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-356035476, true, new ButtonTextContent(text, context), composer, 54), composer, 805306368, 510);
				return kotlin.Unit.INSTANCE;
			}
			case 1: {
				this.invoke5(o, p1);
				return kotlin.Unit.INSTANCE;
			}
			default: {
				this.invoke6(o, p1);
				return kotlin.Unit.INSTANCE;
			}
		}
	}

	private void invoke5(final Object o, final Object p1) {
		final Modifier modifier = (Modifier) this.first;
		final WifiQrCode wifiQrCode = (WifiQrCode) this.context;
		final kotlin.jvm.functions.Function0 startPermissionRequest = (kotlin.jvm.functions.Function0) this.second;
		final Composer composer = (Composer)o;
		((Number)p1).intValue();
		final int n = RecomposeScopeImplKt.updateChangedFlags(1);
		// Kind 1 does not read the incoming flags and always passes updateChangedFlags(1).
		QrCodeScanResultKt.QrCodeScanSuccess(modifier, wifiQrCode, startPermissionRequest, composer, n);
	}

	// Forwards a web page's geolocation permission request to the screen's handler
	private void invoke6(final Object o, final Object p1) {
		final WebViewViewModel.ScreenState webview = (WebViewViewModel.ScreenState) this.second;
		final Context context = (Context) this.context;
		final androidx.activity.compose.r_2 permissionLauncher = (androidx.activity.compose.r_2) this.first;

		final String origin = (String)o;
		final GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) p1;
		// The context and launcher captured at construction travel with each prompt, so the
		// handler stored in the screen state's webview gets them along with the page origin and
		// the callback the WebView supplied; a non-String o throws ClassCastException.
		webview.webview.onGeolocationPrompt.invoke(context, origin, callback, permissionLauncher);
	}
}
