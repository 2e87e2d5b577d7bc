/*
 * Runs a settings menu item's click action. Whatever the id, first is cast to MenuItemData and its
 * onClick function is invoked with second cast to a NavController, then Unit is returned.
 */
package app.ui.lambdas;






import kotlin.jvm.functions.Function0;

import ui.settings.SettingsMenuViewModel;

import kotlin.Unit;

public final class MultiActionRunnable
  implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            default: {
                // Either cast throws ClassCastException if the constructor received other types,
                // and a null first throws NullPointerException when onClick is read.
                SettingsMenuViewModel.MenuItemData item = (SettingsMenuViewModel.MenuItemData)this.first;
                item.getOnClick().invoke((androidx.navigation.NavController) this.second);
                return Unit.INSTANCE;
            }
        }
    }
}
