package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoadingKtKt;

/**
 * Runs one of two composable calls with the arguments it was built with, chosen by variant.
 * Variant 0 invokes a ComposableLambdaImpl with model, callback and title. Any other variant
 * treats the same four fields as a Modifier, PopupState, Function3 and String and calls
 * StartupLoadingKtKt.LoadingContent. Callers must pass objects of the types that the chosen
 * variant casts to, or invoke throws ClassCastException.
 */
public final class ComposableLoader implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final int variant;
    public final Object callback;
    public final Object content;
    public final Object model;
    public final Object title;

    public ComposableLoader(Object content, Object model, Object callback, Object title, int changed, int variant) {
        this.variant = variant;
        this.content = content;
        this.model = model;
        this.callback = callback;
        this.title = title;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 selects the lambda path; every other variant number falls through to
        // LoadingContent.
        switch (this.variant) {
            case 0:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                composableLambdaImpl.invoke(this.model, this.callback, this.title, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.content;
                BaseViewModel.PopupState popupState = (BaseViewModel.PopupState) this.model;
                kotlin.jvm.functions.Function3 action = (kotlin.jvm.functions.Function3) this.callback;
                String text = (String) this.title;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Here 1 is ORed before updateChangedFlags, unlike variant 0, which ORs it after.
                // For example, changed 4 becomes updateChangedFlags(5).
                int flags = this.changed | 1;
                StartupLoadingKtKt.LoadingContent(modifier, popupState, action, text, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags));
                return kotlin.Unit.INSTANCE;
        }
    }
}
