/*
 * No-argument action that, when run, passes a captured NavController to the click handler of a
 * captured settings menu item.
 */
package androidx.compose.animation.core;



import ui.settings.SettingsMenuViewModel;

public final class MenuItemClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MenuItemClickAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Every kind value lands in the default branch. So target must be a MenuItemData and
        // argument a NavController, or the casts throw ClassCastException.
        switch (this.kind) {
            default:
                SettingsMenuViewModel.MenuItemData menuItem = (SettingsMenuViewModel.MenuItemData) this.target;
                androidx.navigation.NavController item = (androidx.navigation.NavController) this.argument;
                menuItem.getOnClick().invoke(item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
