/*
 * When invoked, wraps onEvent in a new LifecycleEventForwarder, hands it to the owner's Lifecycle
 * through a(), and returns a LifecycleDisposable holding the factory, the owner and that observer.
 */
package app.ui.compose;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverEffect implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function0 factory;
    public final LifecycleOwner lifecycleOwner;
    public final kotlin.jvm.functions.Function1 onEvent;

    public LifecycleObserverEffect(LifecycleOwner lifecycleOwner,
                                   kotlin.jvm.functions.Function1 onEvent,
                                   kotlin.jvm.functions.Function0 factory) {
        this.lifecycleOwner = lifecycleOwner;
        this.onEvent = onEvent;
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object scope) {
        // A fresh observer is made on every invoke, so each returned LifecycleDisposable refers to
        // its own observer; the scope argument is ignored.
        LifecycleEventForwarder observer = new LifecycleEventForwarder(this.onEvent);
        LifecycleOwner owner = this.lifecycleOwner;
        owner.getLifecycle().a(observer);
        return new LifecycleDisposable(this.factory, owner, observer);
    }
}
