package it.ixdevex.centoottantasette.ui.modem.section.line;

import kotlin.jvm.functions.Function1;

// Kinds of LineStatusClickListener that nothing in the tree constructs, moved here unchanged from LineStatusClickListener.java.
final class LineStatusClickListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 0:
                {
                    Function1 listener = (Function1) target;
                    LineStatusAdapter.LineStatusItem.LabelViewWithImageItem item = (LineStatusAdapter.LineStatusItem.LabelViewWithImageItem) argument;
                    // Only the item's label is passed to the listener.
                    listener.invoke(item.label);
                    return null;
                }
            default:
                return null;
        }
    }
}
