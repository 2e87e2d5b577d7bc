package it.ixdevex.centoottantasette.ui.modem.dialog;

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter;
import kotlin.jvm.functions.Function1;

// Kinds of DialogActionClickListener that nothing in the tree constructs, moved here unchanged from DialogActionClickListener.java.
final class DialogActionClickListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 1:
                Function1 callback = (Function1) target;
                Object label = ((LineStatusAdapter.LineStatusItem.LabelValueItem) argument).label;
                callback.invoke(label);
                break;
            default:
                return null;
        }
        return null;
    }
}
