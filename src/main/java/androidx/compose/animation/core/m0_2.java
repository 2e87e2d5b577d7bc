/*
 * Side effect that resynchronises an infinite-transition animation with new start and end values.
 * When either value differs, it stores both along with the new spec, builds a fresh h1_2, sets the
 * owning transition's b state to true, and resets the animation's M and Q flags.
 */
package androidx.compose.animation.core;

public final class m0_2 implements kotlin.jvm.functions.Function0 {
    public final Comparable initialValue;
    public final InfiniteTransition.a_2 animation;
    public final Comparable targetValue;
    public final i0_2 transitionSpec;

    public m0_2(Comparable initialValue, InfiniteTransition.a_2 animation, Comparable targetValue, i0_2 transitionSpec) {
        this.initialValue = initialValue;
        this.animation = animation;
        this.targetValue = targetValue;
        this.transitionSpec = transitionSpec;
    }

    @Override
    public final Object invoke() {
        InfiniteTransition.a_2 animation = this.animation;
        Comparable initialValue = this.initialValue;
        Comparable targetValue = this.targetValue;
        // This uses equals rather than identity, so an equal pair recreated during recomposition
        // leaves the running animation alone. For example, 0f to 1f repeated keeps it, while 0f to
        // 2f rebuilds it.
        if (!initialValue.equals(animation.c) || !targetValue.equals(animation.e)) {
            animation.c = initialValue;
            animation.e = targetValue;
            i0_2 spec = (i0_2) (animation.H = this.transitionSpec);
            animation.L = new h1_2<>(spec, animation.k, initialValue, targetValue, null);
            animation.this$0.b.setValue(Boolean.TRUE);
            animation.M = false;
            animation.Q = true;
        }
        return kotlin.Unit.INSTANCE;
    }
}
