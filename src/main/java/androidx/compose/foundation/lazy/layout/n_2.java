package androidx.compose.foundation.lazy.layout;

public final class n_2 implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ androidx.compose.ui.layout.c1_2 placeable;

    public n_2(androidx.compose.ui.layout.c1_2 placeable, int i) {
        this.caseIndex = i;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        // Both cases place the placeable at offset 0,0; they differ only in which placement call
        // is used.
        androidx.compose.ui.layout.c1_2.a_2 placementScope = (androidx.compose.ui.layout.c1_2.a_2) obj;
        switch (i) {
            case 0:
                androidx.compose.ui.layout.c1_2.a_2.n(placementScope, this.placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.layout.c1_2.a_2.y(placementScope, this.placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
