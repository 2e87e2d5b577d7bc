/*
 * Placement lambda that places the captured Placeable at x 0 and y minus offset with zero z-index,
 * shifting it up; e.g. offset 8 places it at y -8.
 */
package app.ui.compose;

import androidx.compose.ui.layout.Placeable;

public final class PlaceAtOffset implements kotlin.jvm.functions.Function1 {
    public final int offset;
    public final Placeable placeable;

    public PlaceAtOffset(Placeable placeable, int offset) {
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object placementScopeArg) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) placementScopeArg;
        layout.place(placeable, 0, -offset, 0f);
        return kotlin.Unit.INSTANCE;
    }
}
