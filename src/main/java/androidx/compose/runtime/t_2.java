/*
 * Builds one layout node with two children: a close icon at the top end and a full-width text area
 * below it. The spacing, icon size and text-area height come from Dimensions, read from
 * SpacingTokens.LocalDimensions. The dismiss callback and the text come from the fields set in the
 * constructor. invoke must receive a Composer and its changed flags. It opens the node with
 * startReusableNode and must close it with endNode in the same call.
 */
package androidx.compose.runtime;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.x6_2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import theme.AppTextStyles;
import theme.AppTextStylesKt;
import app.theme.Dimensions;
import app.theme.SpacingTokens;

public final class t_2 implements kotlin.jvm.functions.Function2 {

    // Selects which body invoke() runs.
    public final int c;

    /**
     * Dismiss callback, stored as Object and cast back to Function0 in invoke; it goes into the
     * close icon's modifier chain.
     */
    public final Object e;
    /**
     * Text to display, stored as Object and cast back to String in invoke.
     */
    public final Object k;

    /**
     * Fixes c to 4, so invoke always takes the icon-and-text branch. The text comes first in the
     * argument list, but it is stored in k, while onDismiss is stored in e.
     */
    public t_2(String text, kotlin.jvm.functions.Function0 onDismiss) {
        c = 4;
        this.e = onDismiss;
        this.k = text;
    }

    /**
     * Whatever the parameter names say, the first argument is cast to Composer and the second to
     * an Integer of changed flags. Any other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object carouselState, Object timerCallback) {
        // Kind 4 and any value outside 0..3: close icon above a scrollable text.
        if (c < 0 || c > 3) {
            kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) e;
            String text = (String) k;
            androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) carouselState;
            int changed2 = (Integer) timerCallback;
            // The first argument is true unless the low two bits equal 2. For example, changed2 =
            // 2 gives false, so the composer may skip, while 0 or 3 give true.
            if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                t0_2 localSpacing = SpacingTokens.LocalDimensions;
                // Dimensions is read again from the same local for each later size value.
                Dimensions spacing2 = (Dimensions) composer2.consume(localSpacing);
                i1.e_2 border = i1.f_2.a(spacing2.spacingSmall);
                androidx.compose.ui.Modifier backgroundModifier = BackgroundKt.b(androidx.collection.c_2.m(androidx.compose.ui.Modifier.Companion,
                        border), androidx.compose.ui.graphics.g0_2.d, androidx.compose.ui.graphics.z0_2.a);
                // The width is 90% of the incoming maximum width, applied on top of the border and
                // background modifiers.
                androidx.compose.ui.Modifier sizeModifier = SizeKt.fillMaxWidth(backgroundModifier, 0.9f);
                androidx.compose.ui.Modifier wrappedSize = androidx.compose.foundation.layout.w1_2.f(sizeModifier,
                        ((Dimensions) composer2.consume(localSpacing)).contentPadding);
                androidx.compose.foundation.layout.x_2 boxMeasurePolicy =
                        androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c,
                                androidx.compose.ui.Alignment.Companion.getStart(), composer2, 0);
                // Long.hashCode folds the 64-bit compound key into an int by XORing its upper and
                // lower halves. The result is handed to the setCompositeKeyHash setter below.
                int compositeKeyHash = Long.hashCode(composer2.getCompoundKeyHash());
                androidx.compose.runtime.CompositionLocalMap compositionLocalMap = composer2.getCurrentCompositionLocalMap();
                // Resolves any composed modifiers in the chain against this composer before the
                // node receives the chain.
                androidx.compose.ui.Modifier modifier = ComposedModifierKt.materializeModifier(composer2, wrappedSize);
                kotlin.jvm.functions.Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                // A null u() stops the call here. The throw ends it if androidx.compose.runtime.ComposablesKt.invalidApplier() returns.
                if (composer2.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                    throw null;
                }

                // A new node is built from the ComposeUiNode constructor only while inserting. On
                // recomposition the existing node is reused, and the setters below update it
                // either way.
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(factory);
                } else {
                    composer2.useNode();
                }

                // Each call pairs a value with a ComposeUiNode setter for the current node. They
                // run before any child is emitted.
                ak.b0_2.B(composer2, boxMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ak.b0_2.B(composer2, compositionLocalMap,
                        ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                ak.b0_2.u(composer2, compositeKeyHash,
                        ComposeUiNode.Companion.getSetCompositeKeyHash());
                ak.b0_2.z(composer2, ComposeUiNode.Companion.h);
                ak.b0_2.B(composer2, modifier,
                        ComposeUiNode.Companion.getSetModifier());

                // spacingSmall is the fourth value given to w1_2.j, onDismiss goes into
                // foundation.t_2.b, and iconSize is applied last. The order matters because
                // modifiers wrap from the outside in.
                androidx.compose.ui.Modifier wrapperModifier = SizeKt.n(
                        androidx.compose.foundation.t_2.b(
                                androidx.compose.foundation.layout.w1_2.j(androidx.compose.ui.Modifier.Companion, 0.0f, 0.0f, 0.0f,
                                        ((Dimensions) composer2.consume(localSpacing)).spacingSmall, 7),
                                false, null, onDismiss, 15)
                        , ((Dimensions) composer2.consume(localSpacing)).iconSize);

                // Only the icon is aligned to the end; the layout's policy was built with start
                // alignment.
                androidx.compose.ui.Modifier iconModifier = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.align(wrapperModifier, androidx.compose.ui.Alignment.Companion.getEnd());

                // Null is passed as the content description.
                androidx.compose.material3.q2_2.b(androidx.compose.ui.res.PainterResources_androidKt.painterResource(it.ixdevex.centoottantasette.R.drawable.ic_close, composer2, 6), null, iconModifier,
                        androidx.compose.ui.graphics.g0_2.b, composer2, 3120, 0);
                androidx.compose.ui.Modifier textModifier = SizeKt.f(
                        SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f),
                        ((Dimensions) composer2.consume(localSpacing)).textAreaHeight);
                androidx.compose.ui.Modifier finalModifier = androidx.compose.foundation.o1_2.b(textModifier,
                        androidx.compose.foundation.o1_2.a(composer2), false, 14);

                composer2.consume(AppTextStylesKt.LocalAppTextStyles);
                // The text style is taken from AppTextStyles.SansStyles.baseStyle for this
                // composer.
                androidx.compose.ui.text.TextStyle baseStyle = AppTextStyles.SansStyles.baseStyle(composer2);

                // The string goes through e_2.a before reaching x6_2.c, together with
                // finalModifier and baseStyle.
                x6_2.c(androidx.compose.ui.text.e_2.a(text), finalModifier, 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, null, null,
                        baseStyle, composer2, 0,
                        0, 262140);
                // Closes the node opened by startReusableNode. The icon and text become its
                // children because they are emitted before this call.
                composer2.endNode();
            } else {
                // Nothing requires re-running, so the node and children emitted earlier are kept
                // unchanged.
                composer2.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }

        return null;
    }
}
