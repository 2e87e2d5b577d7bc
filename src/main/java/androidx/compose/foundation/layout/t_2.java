/*
 * Callback that receives an Animatable, combines the packed field a of its current value with the
 * stored amount through g3.j_2.c, stores the result in the item animation with h, then fires that
 * animation's c callback.
 */
package androidx.compose.foundation.layout;

import androidx.compose.animation.core.Animatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class t_2 implements Function1 {
    public final LazyLayoutItemAnimation animation;
    public final long amount;

    public t_2(LazyLayoutItemAnimation animation, long amount) {
        this.animation = animation;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object animatable) {
        long updated = g3.j_2.c(((g3.j_2) ((Animatable) animatable).d()).a, this.amount);
        int companionValue = LazyLayoutItemAnimation.t;
        LazyLayoutItemAnimation animation = this.animation;
        animation.h(updated);
        // c runs only after h has stored the new value, so whatever it triggers already sees the
        // updated value.
        animation.c.invoke();
        return Unit.INSTANCE;
    }
}
