/*
 * Frame callback that turns a frame time into a transition play time. While the transition is not
 * seeking, the first frame records the start time. Every frame then passes the elapsed
 * nanoseconds, divided by the duration scale, to the transition.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.f3_2;

public final class m1_2 implements kotlin.jvm.functions.Function1 {
    public final Transition transition;
    public final float durationScale;

    public m1_2(Transition transition, float durationScale) {
        this.transition = transition;
        this.durationScale = durationScale;
    }

    @Override
    public final Object invoke(Object p1) {
        long playTimeNanos = (Long) p1;
        Transition transition = this.transition;
        boolean seeking = transition.g();
        f3_2 startTimeNanos = transition.g;
        if (!seeking) {
            // Long.MIN_VALUE marks an unset start, so the first frame after that becomes play time
            // zero.
            if (startTimeNanos.b() == Long.MIN_VALUE) {
                startTimeNanos.u(playTimeNanos);
                transition.a.a.setValue(Boolean.TRUE);
            }
            long scaledPlayTime = playTimeNanos - startTimeNanos.b();
            float durationScale = this.durationScale;
            // A zero scale skips the division and the unscaled time is passed with the second
            // argument true. Otherwise, for example, 100 ms elapsed at scale 0.5 becomes 200 ms.
            if (durationScale != 0.0f) {
                scaledPlayTime = pk.a_2.c((double) scaledPlayTime / durationScale);
            }
            transition.n(scaledPlayTime);
            transition.h(scaledPlayTime, durationScale == 0.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
