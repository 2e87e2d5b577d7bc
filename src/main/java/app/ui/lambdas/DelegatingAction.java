/*
 * Wraps another no-argument function, runs it and returns Unit. Every id, known or not, ends in
 * exactly one call to the delegate.
 */
package app.ui.lambdas;

import it.ixdevex.centoottantasette.ui.main.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DelegatingAction implements Function0 {

    public final int id;
    public final Function0 action;

    public DelegatingAction(int id, Function0 action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int code = this.id;
        final Function0 delegate = this.action;
        // Every branch, including the fallback, calls the delegate once. An exception thrown by
        // the delegate propagates unchanged and Unit is not returned.
        switch (code) {
            case 0: {
                delegate.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                delegate.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = MainActivity.stableFlags;
                delegate.invoke();
                return Unit.INSTANCE;
            }
        }
        delegate.invoke();
        return Unit.INSTANCE;
    }

}
