package androidx.compose.runtime;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;
import ui.settings.SettingsMenuViewModel;
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;



/**
 * c selects the action; e and k are cast to the types that kind expects, so a mismatched pair
 * fails with ClassCastException.
 */
public final class o_2 implements Function0 {
    public final Object e;
    public final Object k;
    public final int c;

    public o_2(int kind, Object target, Object argument) {
        this.c = kind;
        this.e = target;
        this.k = argument;
    }

    @Override
    public final Object invoke() {
        int kind = this.c;
        Object argument = this.k;
        Object target = this.e;

        switch (kind) {
            case 8: {
                WizardWifiCoverageViewModel viewModel = (WizardWifiCoverageViewModel) target;
                ChessBoardView view = (ChessBoardView) argument;
                // The second argument is always true on this path.
                viewModel.addRepeater(view, true);
                return Unit.INSTANCE;
            }
            default: {
                SettingsMenuViewModel.MenuItemData data = (SettingsMenuViewModel.MenuItemData) target;
                NavController context = (NavController) argument;
                Function1 onClick = data.getOnClick();
                onClick.invoke(context);
                return Unit.INSTANCE;
            }
        }
    }
}
