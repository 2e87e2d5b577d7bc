/*
 * Update callback applied to an n_2 view. It links the view and the captured q_2 state only when
 * the view holds a different state. Each run then sets the holder's size mode, its pixel format
 * from the opaque flag, and the secure flag to false.
 */
package androidx.camera.viewfinder.compose.internal;

public final class l_2 implements kotlin.jvm.functions.Function1 {
    public final q_2 state;
    public final kotlin.jvm.functions.Function1 onAttached;
    public final boolean opaque;

    public l_2(q_2 state, kotlin.jvm.functions.Function1 onAttached, boolean opaque) {
        this.state = state;
        this.onAttached = onAttached;
        this.opaque = opaque;
    }

    @Override
    public final Object invoke(Object p1) {
        n_2 it = (n_2) p1;
        q_2 attachedState = it.getAttachedState();
        q_2 state = this.state;
        // The identity check ensures that the back-link and onAttached run only when the view is
        // bound to a new state. Re-running with the same state skips both.
        if (attachedState != state) {
            state.f = it;
            it.setAttachedState(state);
            this.onAttached.invoke(state);
        }
        // Both sizes are zero, so the branch depends only on what g3.l_2.b returns for (0, 0).
        // When it returns true, the holder follows the layout size instead of a fixed 0×0 buffer.
        if (!g3.l_2.b(0L, 0L)) {
            it.getHolder().setFixedSize((int) 0L, (int) 0L);
        } else {
            it.getHolder().setSizeFromLayout();
        }
        // -1 is PixelFormat.OPAQUE, -3 is PixelFormat.TRANSLUCENT
        it.getHolder().setFormat(this.opaque ? -1 : -3);
        it.setSecure(false);
        return kotlin.Unit.INSTANCE;
    }
}
