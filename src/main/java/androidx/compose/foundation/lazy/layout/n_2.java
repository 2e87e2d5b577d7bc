/*
 * Places one captured Placeable at offset (0, 0) of the placement scope it is given. caseIndex 0
 * goes through PlacementScope.n and every other index through PlacementScope.y.
 */
package androidx.compose.foundation.lazy.layout;

public final class n_2 implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ androidx.compose.ui.layout.Placeable placeable;

    public n_2(androidx.compose.ui.layout.Placeable placeable, int i) {
        this.caseIndex = i;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        androidx.compose.ui.layout.Placeable.PlacementScope placementScope = (androidx.compose.ui.layout.Placeable.PlacementScope) obj;
        // Only the placement call differs between the branches; both use the same placeable and
        // zero offsets and return Unit.
        switch (i) {
            case 0:
                androidx.compose.ui.layout.Placeable.PlacementScope.n(placementScope, this.placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.layout.Placeable.PlacementScope.y(placementScope, this.placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
