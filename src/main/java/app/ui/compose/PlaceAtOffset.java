package app.ui.compose;

import androidx.compose.ui.layout.c1_2;

public final class PlaceAtOffset implements kotlin.jvm.functions.Function1 {
    public final int offset;
    public final c1_2 placeable;

    public PlaceAtOffset(c1_2 placeable, int offset) {
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object placementScopeArg) {
        c1_2.a_2 layout = (c1_2.a_2) placementScopeArg;
        // The placeable goes at x 0 and y of minus offset, shifting it up by offset.
        c1_2.a_2.n(layout, placeable, 0, -offset);
        return kotlin.Unit.INSTANCE;
    }
}
