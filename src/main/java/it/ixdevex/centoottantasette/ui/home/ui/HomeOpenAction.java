/*
 * A no-argument click callback that calls the handler's onClick with the Context captured at
 * construction.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import android.content.Context;

import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;

public final class HomeOpenAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HomeFragmentViewModel.OnClickHandler callbackOwner;
    public final Context context;

    public HomeOpenAction(HomeFragmentViewModel.OnClickHandler onClickHandler, Context context, int kind) {
        this.kind = kind;
        this.callbackOwner = onClickHandler;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Both branches forward the same context to the same onClick, so kind does not change what
        // happens.
        switch (kind) {
            case 0:
                {
                    Context context2 = this.context;
                    // The handler is dereferenced only at call time. If callbackOwner is null, the
                    // NullPointerException surfaces here rather than at construction.
                    callbackOwner.onClick.invoke(context2);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Context context3 = this.context;
                    callbackOwner.onClick.invoke(context3);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
