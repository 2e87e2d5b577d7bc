/*
 * Composable content lambda for the web view screen. It builds a full-height column with a header,
 * a box and an optional toolbar. The header's title comes from the screen state's title function.
 * The box fills the remaining height and holds the WebView plus a progress overlay while the page
 * loads. The navigation toolbar appears when the state's navigation bar function allows it. Each
 * callback passed down is read back from the composer's stored slot and rebuilt only when one of
 * its captured inputs reports a change.
 */
package it.ixdevex.centoottantasette.ui.webview.ui;

import adapters.b0_2;

import android.app.Activity;
import android.content.Context;

import androidx.camera.core.impl.k0_2;
import androidx.compose.animation.core.ScreenNavigationLambdas;
import androidx.compose.animation.core.NavigationTestLambdas;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.gestures.q0_2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.layout.k1_2;
import androidx.compose.foundation.layout.v_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.material3.u2_2;
import androidx.compose.material3.z3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.g0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import com.kevinnzou.web.WebViewKt;
import com.kevinnzou.web.WebViewNavigator;

import it.ixdevex.centoottantasette.compose.ui.HeaderComposablesKt;

import app.theme.Dimensions;
import app.theme.GridDefaults;
import app.theme.SpacingTokens;
import app.theme.Strings;

import app.ui.components.BaseWebChromeClient;
import app.ui.components.BaseWebViewClient;

import kotlin.Unit;

public final class WebViewScreen implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    /**
     * Screen state whose header title function and navigation bar function are each called with
     * the activity on every composition of the body.
     */
    public final it.ixdevex.centoottantasette.ui.webview.WebViewViewModel.ScreenState host;
    public final Activity activity;
    public final WebViewNavigator navigator;
    public final com.kevinnzou.web.f_2 webViewState;
    public final Context context;
    /**
     * This flag both keys the cached WebView setup action and, when true, keeps the loading
     * overlay from being drawn.
     */
    public final boolean fileChooserEnabled;
    public final BaseWebViewClient webClient;
    public final BaseWebChromeClient webChromeClient;

    public WebViewScreen(Modifier modifier, it.ixdevex.centoottantasette.ui.webview.WebViewViewModel.ScreenState host, Activity activity, WebViewNavigator navigator, com.kevinnzou.web.f_2 webViewState, Context context, boolean fileChooserEnabled, BaseWebViewClient webClient, BaseWebChromeClient webChromeClient) {
        this.modifier = modifier;
        this.host = host;
        this.activity = activity;
        this.navigator = navigator;
        this.webViewState = webViewState;
        this.context = context;
        this.fileChooserEnabled = fileChooserEnabled;
        this.webClient = webClient;
        this.webChromeClient = webChromeClient;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        int flags = ((Number) changed).intValue();

        // The body runs only when c.C returns true for the low bit of flags and for whether the
        // low two bits differ from 2; otherwise c.v() is called. For example, flags 2 gives the
        // arguments 0 and false.
        if (c.C(flags & 1, (flags & 3) != 2)) {
            // The same SizeKt.c modifier is applied to the column here and passed again later as
            // the WebView's modifier.
            f0_2 fillHeightMax = SizeKt.c;
            Modifier rootModifier = modifier.n(fillHeightMax);

            x_2 columnMeasurePolicy = v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getStart(), c, 0);

            // The hash of c.w() becomes the column's composite key hash; the box computes its own
            // hash j later, after the header has been emitted.
            int i = Long.hashCode(c.w());

            CompositionLocalMap compositionLocalMap = c.y();

            // The root modifier is materialized before the node is set up, and it is applied last
            // through the modifier adapter.
            Modifier effectiveRootModifier = ComposedModifierKt.materializeModifier(c, rootModifier);

            ComposeUiNode.b.getClass();
            // The factory and the adapters fetched below are reused unchanged for the box node, so
            // each is read only once.
            kotlin.jvm.functions.Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();

            // Composition cannot continue when c.u() is null. throw null raises
            // NullPointerException if ComposablesKt.invalidApplier() returns.
            if (c.u() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            c.s();

            if (c.n()) c.m(factory);
            else c.A();

            kotlin.jvm.functions.Function2<ComposeUiNode, MeasurePolicy, Unit> adapterSetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The adapters run in a fixed order: measure policy, composition locals, key hash,
            // init, then modifier; the box node repeats this order, with k0_2.i taking j for the
            // key hash and init steps.
            b0_2.B(c, columnMeasurePolicy, adapterSetMeasurePolicy);

            kotlin.jvm.functions.Function2<ComposeUiNode, e0_2, Unit> adapterSetCompositionLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            b0_2.B(c, compositionLocalMap, adapterSetCompositionLocalMap);

            kotlin.jvm.functions.Function2<ComposeUiNode, Integer, Unit> adapterSetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            b0_2.u(c, Integer.valueOf(i), adapterSetCompositeKeyHash);

            kotlin.jvm.functions.Function1<ComposeUiNode, Unit> adapterInit = ComposeUiNode.Companion.h;
            b0_2.z(c, adapterInit);

            kotlin.jvm.functions.Function2<ComposeUiNode, Modifier, Unit> adapterSetModifier = ComposeUiNode.Companion.getSetModifier();
            b0_2.B(c, effectiveRootModifier, adapterSetModifier);

            c.L(-2141302211);
            it.ixdevex.centoottantasette.ui.webview.WebViewViewModel.ScreenState state = host;
            kotlin.jvm.functions.Function1<Activity, String> titleResolver = state.header.title;
            Activity currentActivity = activity;
            // The title function receives the current activity, and its result is used as the
            // header text unless p_2.k0 accepts it.
            String initialTitle = (String) titleResolver.invoke(currentActivity);

            // Fall back to the default title when none is provided
            if (kotlin.text.p_2.k0(initialTitle)) {
                ((Strings) c.M(GridDefaults.localStrings)).getClass();
                // The Strings local is read only for a getClass() call; the fallback text is this
                // literal rather than a value from Strings.
                initialTitle = "Home Gateway";
            }
            String finalTitle = initialTitle;
            c.D();

            // The header's cancel action is a FinishActivityAction built with the activity and 1;
            // it is rebuilt only when c.l reports the activity changed or the stored slot holds
            // Composer.a_2.a.
            boolean activityChanged = c.l(currentActivity);
            Object onCancelObj = c.g();

            if (activityChanged || onCancelObj == Composer.a_2.a) {
                onCancelObj = new it.ixdevex.centoottantasette.ui.startup.FinishActivityAction(currentActivity, 1);
                c.E(onCancelObj);
            }

            // Header receives the resolved title and the cached finish action in its sixth
            // argument; its other optional slots get null or false.
            HeaderComposablesKt.Header(null, finalTitle, null, false, false, (kotlin.jvm.functions.Function0) onCancelObj, null, c, 3072, 85);

            Modifier allMaxSize = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);

            // The weight is the constant 1.0, so this condition is false and g1.a_2.a is not
            // called.
            if (!(1.0f > 0.0)) {
                g1.a_2.a("invalid weight; must be greater than zero");
            }
            Modifier weightedFillModifier = allMaxSize.n(new k1_2(1.0f, true));

            // The box centres its children, which places the progress overlay over the middle of
            // the WebView area.
            MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.l_2.d(androidx.compose.ui.Alignment.Companion.getCenter(), false);

            int j = Long.hashCode(c.w());

            CompositionLocalMap segmentedCompositionLocalMap = c.y();
            Modifier segmentedEffectiveModifier = ComposedModifierKt.materializeModifier(c, weightedFillModifier);

            if (c.u() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            c.s();
            if (c.n()) c.m(factory);
            else c.A();

            b0_2.B(c, boxMeasurePolicy, adapterSetMeasurePolicy);
            b0_2.B(c, segmentedCompositionLocalMap, adapterSetCompositionLocalMap);
            k0_2.i(j, c, adapterSetCompositeKeyHash, c, adapterInit);
            b0_2.B(c, segmentedEffectiveModifier, adapterSetModifier);

            // The WebView setup action is keyed on both the context (c.l) and the file chooser
            // flag (c.d), so a change to either builds a new WebViewSetupAction carrying the
            // current pair.
            Context hostContext = this.context;
            boolean contextChanged = c.l(hostContext);
            boolean fileChooserFlag = this.fileChooserEnabled;
            boolean flagChanged = c.d(fileChooserFlag);

            Object configBlock = c.g();
            if (contextChanged || flagChanged || configBlock == Composer.a_2.a) {
                configBlock = new WebViewSetupAction(hostContext, fileChooserFlag);
                c.E(configBlock);
            }
            kotlin.jvm.functions.Function1 unitContentConfig = (kotlin.jvm.functions.Function1) configBlock;

            int unitConfig = com.kevinnzou.web.b_2.c;
            int unitFactory = com.kevinnzou.web.a_2.b;
            com.kevinnzou.web.f_2 currentWebState = this.webViewState;
            WebViewNavigator currentNavigator = this.navigator;

            BaseWebViewClient webClient = this.webClient;
            BaseWebChromeClient webChromeClient = this.webChromeClient;

            // WebViewKt.b receives the web state, the shared SizeKt.c modifier, the navigator, the
            // cached setup action and both clients, with the other slots left null or false.
            WebViewKt.b(
                    currentWebState,
                    fillHeightMax,
                    false,
                    currentNavigator,
                    unitContentConfig,
                    null,
                    webClient,
                    webChromeClient,
                    null,
                    c,
                    18874800,
                    288
            );

            // Loading is taken to mean that the state's c value is not a c_2.a_2 instance; it is
            // read fresh on each composition.
            boolean isWebLoading = !(currentWebState.c.getValue() instanceof com.kevinnzou.web.c_2.a_2);
            boolean isFileChooserActive = fileChooserFlag;

            // The overlay is drawn only while loading and with the file chooser flag off; with the
            // flag on, nothing is drawn even during loading.
            if (!isWebLoading || isFileChooserActive) {
                c.L(-750482638);
                c.D();
            } else {
                // Progress indicator shown over the page while it loads
                c.L(1499795199);

                long overlayColor = g0_2.b(0.9f, g0_2.d);

                t0_2 spacingKey = SpacingTokens.localDimensions;

                // The modifier is built from the inside out: a background with the local corner
                // radius, then w1_2.f with the spacing, then SizeKt.n with the indicator size. All
                // three values come from the same SpacingTokens.localDimensions local.
                Modifier overlayModifier = SizeKt.n(w1_2.f(
                        BackgroundKt.b(
                                Modifier.Companion,
                                overlayColor,
                                i1.f_2.a(((Dimensions) c.M(spacingKey)).cornerRadius)
                        ),
                        ((Dimensions) c.M(spacingKey)).spacing
                ), ((Dimensions) c.M(spacingKey)).indicatorSize);

                z3_2.a(overlayModifier, u2_2.a(c).c, 0.0f, 0L, 0, 0.0f, c, 0, 60);
                c.D();
            }

            c.J();

            // The toolbar is emitted only when the state's navigation bar function returns true
            // for the current activity.
            if (state.navigationBar.isShown.invoke(currentActivity).booleanValue()) {
                c.L(-2141231500);

                // Back and forward availability are read from navigator.c and navigator.d on every
                // composition. The back, forward and reload actions are cached and keyed on the
                // navigator through c.K, so a new navigator instance rebuilds all three.
                boolean canGoBack = (Boolean) currentNavigator.c.getValue();
                boolean backChanged = c.K(currentNavigator);
                Object onBackObj = c.g();

                if (backChanged || onBackObj == Composer.a_2.a) {
                    onBackObj = new q0_2(currentNavigator, 16);
                    c.E(onBackObj);
                }
                kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) onBackObj;

                boolean canGoForward = (Boolean) currentNavigator.d.getValue();
                boolean forwardChanged = c.K(currentNavigator);
                Object onForwardObj = c.g();

                if (forwardChanged || onForwardObj == Composer.a_2.a) {
                    onForwardObj = new ScreenNavigationLambdas(currentNavigator, 20);
                    c.E(onForwardObj);
                }
                kotlin.jvm.functions.Function0 onForward = (kotlin.jvm.functions.Function0) onForwardObj;

                boolean reloadChanged = c.K(currentNavigator);
                Object onReloadObj = c.g();

                if (reloadChanged || onReloadObj == Composer.a_2.a) {
                    onReloadObj = new NavigationTestLambdas(currentNavigator, 19);
                    c.E(onReloadObj);
                }
                kotlin.jvm.functions.Function0 onReload = (kotlin.jvm.functions.Function0) onReloadObj;

                String currentUrl = (String) currentWebState.a.getValue();
                // Share is visible only for a non-null URL that p_2.k0 rejects; for a null URL the
                // && stops early, so k0 is never called with null.
                boolean shareVisible = (currentUrl != null) && (kotlin.text.p_2.k0(currentUrl) ^ true);

                // The non-short-circuit | makes all three change checks run every time, so each of
                // these calls is made whatever the earlier ones return. The share action captures
                // the state, the context and the web state.
                boolean shareChanged = c.K(state) | c.l(hostContext) | c.K(currentWebState);
                Object onShareObj = c.g();

                if (shareChanged || onShareObj == Composer.a_2.a) {
                    onShareObj = new androidx.compose.foundation.relocation.f_2(state, 1, hostContext, currentWebState);
                    c.E(onShareObj);
                }

                // The toolbar arguments go by position: back flag and action, forward flag and
                // action, reload, share visibility, then the cached share action.
                WebViewComposablesKt.WebViewToolbar(null, canGoBack, onBack, canGoForward, onForward, onReload, shareVisible, (kotlin.jvm.functions.Function0) onShareObj, c, 0);

                c.D();
            } else {
                c.L(-1953042408);
                c.D();
            }

            c.J();

        } else c.v();
        return Unit.INSTANCE;
    }
}
