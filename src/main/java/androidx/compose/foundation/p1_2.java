/*
 * Placement callback that places k offset by the negated scroll value read from c, clamped to the
 * range 0 to e.
 */
package androidx.compose.foundation;

public final class p1_2 implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.ui.layout.Placeable k;
    public final int e;
    public final q1_2 c;

    public p1_2(q1_2 c, int e, androidx.compose.ui.layout.Placeable k) {
        this.c = c;
        this.e = e;
        this.k = k;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.ui.layout.Placeable.PlacementScope place = (androidx.compose.ui.layout.Placeable.PlacementScope) obj;
        int scroll = this.c.A0.a.r();
        // Clamping keeps the offset in range; e.g. with e=200, a scroll of 250 places at -200 and
        // a scroll of -10 places at 0.
        if (scroll < 0) {
            scroll = 0;
        }
        int i = this.e;
        if (scroll > i) {
            scroll = i;
        }
        // The clamped scroll shifts the content on one axis only, chosen by B0
        boolean z = this.c.B0;
        int i2 = -scroll;
        int i3 = !z ? i2 : 0;
        if (!z) {
            i2 = 0;
        }
        // place.c is true only around the placement call and is reset right after it.
        place.c = true;
        androidx.compose.ui.layout.Placeable.PlacementScope.z(place, this.k, i3, i2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        place.c = false;
        return kotlin.Unit.INSTANCE;
    }
}
