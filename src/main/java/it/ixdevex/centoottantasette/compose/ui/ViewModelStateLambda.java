/*
 * Stores the arguments of one LoaderComposables.ViewStateLoader call and repeats the call when
 * invoke runs. These are a PopupState, a three-argument event callback, an alignment and a content
 * lambda. invoke drops its Integer argument and sends changedFlags with bit 0 set as the only
 * mask.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;

// Restart lambda that re-invokes LoaderComposables.ViewStateLoader on recomposition
public final class ViewModelStateLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final BaseViewModel.PopupState viewState;
    public final kotlin.jvm.functions.Function3 onEvent;
    public final androidx.compose.ui.Alignment alignment;
    /**
     * content is forwarded as the ComposableLambdaImpl itself, with no cast.
     */
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public ViewModelStateLambda(androidx.compose.ui.Modifier modifier, BaseViewModel.PopupState viewState, final kotlin.jvm.functions.Function3 onEvent, androidx.compose.ui.Alignment alignment, final ComposableLambdaImpl content, int changedFlags) {
        this.modifier = modifier;
        this.viewState = viewState;
        this.onEvent = onEvent;
        this.alignment = alignment;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Example: a stored changedFlags of 0x180 is passed on as updateChangedFlags(0x181).
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        LoaderComposables.ViewStateLoader(this.modifier, this.viewState, this.onEvent, this.alignment, this.content, composer, i);
        return kotlin.Unit.INSTANCE;
    }
}
