/*
 * A no-argument callback that passes the captured Context to the handler's onClick function and
 * returns Unit.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import android.content.Context;

import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;

public final class HomeLaunchAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HomeFragmentViewModel.OnClickHandler callbackOwner;
    public final Context context;

    public HomeLaunchAction(HomeFragmentViewModel.OnClickHandler onClickHandler, Context context, int kind) {
        this.kind = kind;
        this.callbackOwner = onClickHandler;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The kind 0 branch and the default do exactly the same thing, so any kind value produces
        // the same call.
        switch (kind) {
            case 0:
                {
                    Context launchContext = this.context;
                    // onClick is read from callbackOwner when the callback fires, not when it is
                    // built. A null handler therefore throws NullPointerException only at that
                    // point.
                    callbackOwner.onClick.invoke(launchContext);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Context routeContext = this.context;
                    callbackOwner.onClick.invoke(routeContext);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
