package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveScreenKt;
import saveable.TextMeasureScope;
import util.Lists;

// Kinds of i that nothing in the tree constructs, moved here unchanged from i.java.
final class iUncalledKinds {
    static Object kinds(int kind, Object p0, Object p1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                // Bit 0 of changed and whether its low two bits equal 2 are passed separately;
                // with changed 2 the second argument is false.
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // l(1) evaluates to 1, so the flags passed on are 1.
                ImproveScreenKt.ImproveScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
