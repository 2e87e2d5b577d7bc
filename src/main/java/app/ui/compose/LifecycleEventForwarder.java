/*
 * Lifecycle observer that passes each Lifecycle.Event it receives to a Function1, dropping the
 * owner argument.
 */
package app.ui.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleEventForwarder implements LifecycleEventObserver {
    public final kotlin.jvm.functions.Function1 onEvent;

    public LifecycleEventForwarder(kotlin.jvm.functions.Function1 onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The Function1 result is discarded.
        onEvent.invoke(event);
    }
}
