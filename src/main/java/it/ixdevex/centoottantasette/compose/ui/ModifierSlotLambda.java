package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.ui.components.TextProvider;

// Restart lambda that re-invokes PopupDialogs.showPopupWithContent on recomposition
public final class ModifierSlotLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TextProvider textProvider;
    public final androidx.compose.ui.text.TextStyle textStyle;
    public final TextProvider subtitleProvider;
    public final kotlin.jvm.functions.Function0 onClick;
    public final ComposableLambdaImpl content;
    /**
     * Both masks stay as they were at the original call, so every restart repeats them.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public ModifierSlotLambda(androidx.compose.ui.Modifier modifier, TextProvider textProvider, androidx.compose.ui.text.TextStyle textStyle, TextProvider subtitleProvider, final kotlin.jvm.functions.Function0 onClick, final ComposableLambdaImpl content, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.textProvider = textProvider;
        this.textStyle = textStyle;
        this.subtitleProvider = subtitleProvider;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // invoke reads its own changed argument and drops it. The restart uses the mask captured
        // at construction with bit 0 set, and forwards changedFlags1 unchanged. Example: a stored
        // 0x30 is passed on as RecomposeScopeImplKt.updateChangedFlags(0x31).
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PopupDialogs.showPopupWithContent(this.modifier, this.textProvider, this.textStyle, this.subtitleProvider, this.onClick, (kotlin.jvm.functions.Function2) this.content, composer, i, this.changedFlags1);
        return kotlin.Unit.INSTANCE;
    }
}
