package app.ui.compose;

import androidx.lifecycle.LifecycleOwner;

/**
 * Wraps a lifecycle owner and an event callback so that invoking it with a scope registers a new
 * observer and returns a disposable.
 */
public final class LifecycleObserverEffect implements nk.l_2 {
    public final nk.a_2 factory;
    public final LifecycleOwner lifecycleOwner;
    public final nk.l_2 onEvent;

    public LifecycleObserverEffect(LifecycleOwner lifecycleOwner,
                                   nk.l_2 onEvent,
                                   nk.a_2 factory) {
        this.lifecycleOwner = lifecycleOwner;
        this.onEvent = onEvent;
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object scope) {
        LifecycleEventForwarder observer = new LifecycleEventForwarder(this.onEvent);
        LifecycleOwner owner = this.lifecycleOwner;
        // The observer is registered before the disposable is built. The disposable is given this
        // same observer instance and owner.
        owner.getLifecycle().a(observer);
        return new LifecycleDisposable(this.factory, owner, observer);
    }
}
