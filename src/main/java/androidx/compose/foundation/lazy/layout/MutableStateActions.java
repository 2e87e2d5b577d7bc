/*
 * Wraps one MutableState in a Function0 whose action is picked by caseIndex. Case 0 reads a stored
 * Function0 and calls it, case 1 returns stored layout coordinates, case 3 flips a stored Boolean,
 * and any other index clears the state to null. The state is read when invoke runs, not at
 * construction, so each call sees the value stored at that moment.
 */
package androidx.compose.foundation.lazy.layout;

import kotlin.KotlinNothingValueException;

public final class MutableStateActions implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ androidx.compose.runtime.MutableState state;

    public MutableStateActions(androidx.compose.runtime.MutableState mutableStateHolder, int i) {
        this.caseIndex = i;
        this.state = mutableStateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableStateHolder = this.state;
        switch (this.caseIndex) {
            case 0:
                // The result is cast to LazyLayoutItemProvider, so a stored function that returns
                // another type fails here with a ClassCastException.
                return (LazyLayoutItemProvider) ((kotlin.jvm.functions.Function0) mutableStateHolder.getValue()).invoke();
            case 1:
                androidx.compose.ui.layout.LayoutCoordinates layoutCoordinates = (androidx.compose.ui.layout.LayoutCoordinates) mutableStateHolder.getValue();
                // Case 1 requires the coordinates to be set already; a null value leads to
                // throwIllegalStateExceptionForNullCheck instead of a return.
                if (layoutCoordinates != null) {
                    return layoutCoordinates;
                }
                androidx.compose.foundation.internal.InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");

                throw new KotlinNothingValueException();
            case 3:
                // Example: true becomes false. A null stored value fails the Boolean unboxing
                // instead of being flipped.
                mutableStateHolder.setValue(!((Boolean) mutableStateHolder.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            // Covers index 2 as well as any index other than 0, 1 and 3.
            default:
                mutableStateHolder.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
