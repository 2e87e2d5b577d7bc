/*
 * Bundles four callbacks behind one Function2, chosen by c and fed by the captured fields e, k and
 * v. Case 0 emits a layout node with a TopStart-based measure policy around the given content.
 * Case 1 passes a resolved text resource and a style to x6_2.b, and case 2 calls
 * FwaAntennaFragment.Content. The default forwards a WebView request to the chatbot client's
 * URL-loading hook.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import android.content.Context;
import android.webkit.WebResourceRequest;

import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.s0_2;
import androidx.compose.ui.node.ComposeUiNode;

import com.kevinnzou.web.WebViewNavigator;

import it.ixdevex.centoottantasette.data.repository.ModemRepository;
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment;
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import text.TextResource;

public final class i implements Function2 {

    // Selects which lambda body runs.
    public final int c;

    public final Object k;
    public final Object e;
    public final Object v;

    /**
     * Stores modifier in e, section in k and repository in v; each case reads these slots as its
     * own types, such as a label, context and style in case 1.
     */
    public i(Object modifier, int kind, Object section, Object repository) {
        this.c = kind;
        this.e = modifier;
        this.k = section;
        this.v = repository;
    }

    /**
     * Ignores kind and always sets c to 2, so this constructor can only build the
     * FwaAntennaFragment.Content call.
     */
    public i(final FwaAntennaFragment section, final Modifier modifier, ModemRepository repository, int kind) {
        this.c = 2;
        this.e = modifier;
        this.k = section;
        this.v = repository;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (c) {
            case 0: {
                Modifier modifier = (Modifier) e;
                MutableState mutableState = (MutableState) k;
                ComposableLambdaImpl content = (ComposableLambdaImpl) v;

                Composer composer = (Composer) arg1;
                int i = (Integer) arg2;
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    // When rememberedValue equals Composer.Companion.a, a new UnaryAppLambdas is
                    // created and stored; on later passes the stored instance is returned, so
                    // s0_2.a receives the same function object each time.
                    Object obj = composer.rememberedValue();
                    if (obj == Composer.Companion.a) {
                        obj = new UnaryAppLambdas(mutableState, 1);
                        composer.updateRememberedValue(obj);
                    }

                    Modifier positioned = s0_2.a(modifier, (Function1) obj);
                    androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.l_2.d(
                            androidx.compose.ui.Alignment.Companion.getTopStart(), true);
                    // Key hash, composition locals and the materialized modifier are read before
                    // the node is started, because the setters below need them.
                    int hash1 = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap curCtx = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, positioned);
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                    // A null result ends in ComposablesKt.invalidApplier() and a throw, so node creation is never
                    // reached.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                        throw null;
                    }
                    // On first composition createNode builds the node through the ComposeUiNode
                    // constructor; on recomposition useNode reuses the existing one, and the
                    // setters then update it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    // All setters must run between startReusableNode and endNode, and content is
                    // invoked after them so its children attach to this node.
                    ak.b0_2.B(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ak.b0_2.B(composer, curCtx, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ak.b0_2.u(composer, hash1, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ak.b0_2.z(composer, ComposeUiNode.Companion.h);
                    ak.b0_2.B(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    content.invoke(composer, Integer.valueOf(0));
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final TextResource label = (TextResource) e;
                final Context context = (Context) k;
                final androidx.compose.ui.text.TextStyle style = (androidx.compose.ui.text.TextStyle) v;
                Composer composer = (Composer) arg1;

                final int i = (Integer) arg2;
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    // The text resource is resolved against the captured context on each run;
                    // apart from the string and the style, every argument is a fixed literal.
                    x6_2.b(label.resolve(context), null, 0L, 0L, null, 0L, null, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                FwaAntennaFragment fwaAntennaFragment = (FwaAntennaFragment) k;
                Modifier modifier = (Modifier) this.e;
                ModemRepository repository = (ModemRepository) this.v;

                Composer composer = (Composer) arg1;
                // arg2 is ignored here; the fragment's Content receives flags from
                // updateChangedFlags(1) rather than the caller's.
                fwaAntennaFragment.Content(modifier, repository, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                ChatbotWebViewViewModel.WebViewState state = (ChatbotWebViewViewModel.WebViewState) e;
                Context ctx = (Context) k;
                WebViewNavigator nav = (WebViewNavigator) v;
                // Here arg1 is unused and arg2 is the WebResourceRequest; the client's Boolean
                // result is returned as is, so the caller learns whether the hook handled the URL.
                WebResourceRequest request = (WebResourceRequest) arg2;
                Boolean handled = state.client.onShouldOverrideUrlLoading.invoke(ctx, nav, request);
                return handled;
            }
        }
    }
}
