/*
 * Measure policy that derives an inset from StaggeredGridIntervalContent.verticalInset through i1,
 * measures the child with constraints built from twice that inset, and reports a size reduced by
 * the same amount.
 */
package app.ui.compose;

import androidx.compose.ui.layout.Placeable;

public final class ShiftedPlaceablePolicy implements kotlin.jvm.functions.Function3 {
    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object constraintsArg) {
        androidx.compose.ui.layout.j0_2 measureScope = (androidx.compose.ui.layout.j0_2) scopeArg;
        androidx.compose.ui.layout.g0_2 measurable = (androidx.compose.ui.layout.g0_2) measurableArg;
        g3.a_2 constraints = (g3.a_2) constraintsArg;
        int inset = measureScope.i1(StaggeredGridIntervalContent.verticalInset);
        int shiftSize = inset * 2;
        final Placeable placeable = measurable.M(g3.b_2.i(0, shiftSize, constraints.a));
        // Worked example: inset 4 gives shiftSize 8, a reported size of placeable.e minus 8, and
        // PlaceAtOffset placing the child at y -4.
        final int size = placeable.e - shiftSize;
        return androidx.compose.ui.layout.j0_2.q0(measureScope, placeable.c, size, new PlaceAtOffset(placeable, inset));
    }
}
