/*
 * Zero-argument callback that runs one of two UI actions: kind 8 adds a repeater to a coverage
 * wizard view model for a chess-board view, and any other kind passes a NavController to a
 * settings menu item's click handler. Both branches return Unit.
 */
package androidx.compose.runtime;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;
import ui.settings.SettingsMenuViewModel;
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;



/**
 * kind selects the action; target and argument are cast to the types that kind expects, so a mismatched pair
 * fails with ClassCastException.
 */
public final class SettingsRowAndRepeaterActions implements Function0 {
    public final Object target;
    public final Object argument;
    public final int kind;

    public SettingsRowAndRepeaterActions(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Only kind 8 lands here, and true is passed to addRepeater unchanged.
            case 8: {
                WizardWifiCoverageViewModel viewModel = (WizardWifiCoverageViewModel) target;
                ChessBoardView view = (ChessBoardView) argument;
                viewModel.addRepeater(view, true);
                return Unit.INSTANCE;
            }
            // Every other kind, including 0 and negative values, runs the menu item's handler.
            default: {
                SettingsMenuViewModel.MenuItemData data = (SettingsMenuViewModel.MenuItemData) target;
                NavController context = (NavController) argument;
                // If getOnClick returns null, the invoke below throws NullPointerException.
                Function1 onClick = data.getOnClick();
                onClick.invoke(context);
                return Unit.INSTANCE;
            }
        }
    }
}
