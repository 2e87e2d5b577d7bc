/*
 * Adapts one of three composable calls to the two-argument composer-and-flags form, choosing by
 * the variant that its constructor fixes. Variant 0 calls a ComposableLambdaImpl's e with detail
 * and action. Variant 1 calls androidx.lifecycle.compose.f_2.a with a key, lifecycle owner and
 * effect. Variant 2 shows an error popup for a NgaspCallException with its messages and retry
 * action. Each constructor puts its arguments into the shared action, detail and value fields in a
 * different order.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import it.ixdevex.centoottantasette.compose.ui.ErrorPopupKt;
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages;
import it.ixdevex.centoottantasette.model.ngasp.response.NgaspCallException;

public final class ComposableActionWrapper implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final int variant;
    public final Object action;
    public final Object detail;
    public final Object value;

    public ComposableActionWrapper(final Object key, final androidx.lifecycle.q_2 owner, final kotlin.jvm.functions.Function1 effect, final int changed) {
        this.variant = 1;
        this.changed = changed;
        this.detail = key;
        this.value = owner;
        this.action = effect;
    }

    public ComposableActionWrapper(final NgaspCallException ngaspException, final ErrorMessages ngaspErrorMessages, final kotlin.jvm.functions.Function0 onRetry, final int changed) {
        this.variant = 2;
        this.changed = changed;
        this.value = ngaspException;
        this.detail = ngaspErrorMessages;
        this.action = onRetry;
    }

    public ComposableActionWrapper(ComposableLambdaImpl composableLambdaImpl, Object detail, Object action, int changed) {
        this.variant = 0;
        this.changed = changed;
        this.value = composableLambdaImpl;
        this.detail = detail;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ((ComposableLambdaImpl) this.value).e(this.detail, this.action, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).getClass();
                androidx.lifecycle.compose.f_2.a(this.detail, (androidx.lifecycle.q_2) this.value, (kotlin.jvm.functions.Function1) this.action, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) changedArg).getClass();
                ErrorPopupKt.showNgaspError((NgaspCallException) this.value, (ErrorMessages) this.detail, (kotlin.jvm.functions.Function0) this.action, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
