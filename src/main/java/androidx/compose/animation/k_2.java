/*
 * Builds a graphics-layer block for an enter/exit transition. Each of the optional alpha, scale
 * and transform-origin deferred animations becomes an animated value whose spec and target
 * functions are built from initialState and targetState. The three values, any of which may be
 * null, are captured in one block. The transform origin is resolved first, from whichever side's
 * settings define one.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.ui.graphics.f1_2;

public final class k_2 implements s_2 {
    public final Transition.a_2 alphaAnimation;
    public final Transition.a_2 scaleAnimation;
    public final Transition transition;
    public final l_2 initialState;
    public final n_2 targetState;
    public final Transition.a_2 transformOriginAnimation;

    public k_2(Transition.a_2 alphaAnimation, Transition.a_2 scaleAnimation, Transition transition, l_2 initialState, n_2 targetState, Transition.a_2 transformOriginAnimation) {
        this.alphaAnimation = alphaAnimation;
        this.scaleAnimation = scaleAnimation;
        this.transition = transition;
        this.initialState = initialState;
        this.targetState = targetState;
        this.transformOriginAnimation = transformOriginAnimation;
    }

    @Override
    public final kotlin.jvm.functions.Function1 a() {
        f1_2 transformOrigin;
        Transition.a_2 deferredAnimation = this.alphaAnimation;
        l_2 initialState = this.initialState;
        n_2 targetState = this.targetState;
        Transition.a_2.a_3 animatedValue = null;
        // A null deferred animation yields a null value here. That null is passed to the block as
        // is, not replaced by a default.
        Transition.a_2.a_3 floatAnimatedValue = deferredAnimation != null ? deferredAnimation.a(new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$alpha$1(initialState, targetState), new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$alpha$2(initialState, targetState)) : null;
        Transition.a_2 deferredAnimation2 = this.scaleAnimation;
        Transition.a_2.a_3 animatedValue2 = deferredAnimation2 != null ? deferredAnimation2.a(new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$scale$1(initialState, targetState), new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$scale$2(initialState, targetState)) : null;
        // The state decides which side's origin wins. In PreEnter the initial settings are tried
        // first; in any other state the target settings are. Each falls back to the other side, so
        // if only targetState defines an origin, that origin is used in both cases.
        if (this.transition.a.a() == EnterExitState.PreEnter) {
            v_2 transformOriginState = initialState.a().d;
            if (transformOriginState != null) {
                // The origin is stored as a packed long and wrapped in f1_2, so null can stand for
                // no origin.
                long packedOrigin = transformOriginState.b;
                transformOrigin = new f1_2(packedOrigin);
            } else {
                v_2 transformOriginState2 = targetState.a().d;
                if (transformOriginState2 != null) {
                    long packedOrigin2 = transformOriginState2.b;
                    transformOrigin = new f1_2(packedOrigin2);
                } else {
                    transformOrigin = null;
                }
            }
        } else {
            v_2 transformOriginState3 = targetState.a().d;
            if (transformOriginState3 != null) {
                long packedOrigin3 = transformOriginState3.b;
                transformOrigin = new f1_2(packedOrigin3);
            } else {
                v_2 transformOriginState4 = initialState.a().d;
                if (transformOriginState4 != null) {
                    long packedOrigin4 = transformOriginState4.b;
                    transformOrigin = new f1_2(packedOrigin4);
                } else {
                    transformOrigin = null;
                }
            }
        }
        Transition.a_2 deferredAnimation3 = this.transformOriginAnimation;
        // Without a transform-origin animation, animatedValue is used, and it is always null at
        // this point. Otherwise the resolved origin, possibly null, goes into the target function.
        Transition.a_2.a_3 transformOriginAnimation = deferredAnimation3 != null ? deferredAnimation3.a(EnterExitTransitionKt$createGraphicsLayerBlock$1$1$transformOrigin$1.INSTANCE, new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$transformOrigin$2(transformOrigin, initialState, targetState)) : animatedValue;
        return new EnterExitTransitionKt$createGraphicsLayerBlock$1$1$block$1(floatAnimatedValue, animatedValue2, transformOriginAnimation);
    }
}
