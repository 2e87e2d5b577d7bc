package androidx.compose.animation.core;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;

import app.ui.components.GroupedAdapter;
import app.helpers.AppLauncher;
import it.ixdevex.centoottantasette.model.ui.Action;
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;
import menu.MenuItems;

/**
 * Nullary callback whose behaviour is picked by kind. The casts in each case must match what the
 * creator stored in target and argument, or a ClassCastException follows.
 */
public final class c_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public c_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Every kind outside 0 to 7 lands here as a menu item click.
            default:
                MenuItems.MenuItemData menuItem = (MenuItems.MenuItemData) this.target;
                p5.r_2 item = (p5.r_2) this.argument;
                menuItem.onClick.invoke(item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
