/*
 * Click callback that navigates from a stored Context. Kind 0 starts LineSelectActivity with an
 * explicit Intent, and any other kind opens a fixed app link through AppLauncher.openUrl.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;
import android.content.Intent;

import app.helpers.AppLauncher;
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity;

public final class NavigationAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;

    /**
     * The caller chooses kind, and any value other than 0, including a negative one, takes the
     * link branch.
     */
    public NavigationAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i10 = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        switch (i10) {
            case 0:
                context.startActivity(new Intent(context, (Class<?>) LineSelectActivity.class));
                return unit;
            default:
                AppLauncher.openUrl(context, "myapp://wizard_fwa");
                return unit;
        }
    }
}
