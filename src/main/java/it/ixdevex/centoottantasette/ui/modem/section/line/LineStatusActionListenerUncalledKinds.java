package it.ixdevex.centoottantasette.ui.modem.section.line;

import it.ixdevex.centoottantasette.ui.assistenza.view.AssistenzaGridItem;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.CoverageTimerDialog;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel;
import kotlin.jvm.functions.Function1;

// Kinds of LineStatusActionListener that nothing in the tree constructs, moved here unchanged from LineStatusActionListener.java.
final class LineStatusActionListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 1:
                {
                    WifiCoverageFragment fragment = (WifiCoverageFragment) target;
                    WifiCoverageFragment.Companion companion = WifiCoverageFragment.Companion;

                    fragment.getViewModel().onButtonClick();
                    return null;
                }
            case 2:
                ((CoverageTimerDialog) target).dismiss();
                return null;
            case 3:
                ((ChangeKeyFragment) target).selectAction(ChangeKeyViewModel.Action.SameKey);
                return null;
            case 4:
                ((ChangeSsidFragment) target).selectAction(ChangeSsidViewModel.Action.None);
                return null;
            case 5:
                {
                    AssistenzaGridItem.GridButtonItem item = (AssistenzaGridItem.GridButtonItem) target;
                    item.fragment.handleAction(item.action);
                    return null;
                }
            default:
                {
                    ((Function1) target).invoke("open_wizard");
                    return null;
                }
        }
    }
}
