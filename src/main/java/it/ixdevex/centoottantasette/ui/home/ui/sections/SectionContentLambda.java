/*
 * Draws a ModemFwaCard from a stored modifier, boolean and content callback. It also passes two
 * ints kept from construction: changed is mixed into the main mask, and flags goes through
 * unchanged as the final argument.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SectionContentLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean flag;
    /**
     * content is handed to the card and is not invoked here.
     */
    public final kotlin.jvm.functions.Function0 content;
    public final int changed;
    public final int flags;

    public SectionContentLambda(final androidx.compose.ui.Modifier modifier,
            final boolean flag,
            final kotlin.jvm.functions.Function0 content,
            int changed, int flags) {
        this.modifier = modifier;
        this.flag = flag;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // OR-ing with 1 sets the low bit before updateChangedFlags; for example, changed = 4
        // becomes 5.
        int mixBits = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ModemFwaCardKt.ModemFwaCard(this.modifier, this.flag, this.content, composer, mixBits, this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
