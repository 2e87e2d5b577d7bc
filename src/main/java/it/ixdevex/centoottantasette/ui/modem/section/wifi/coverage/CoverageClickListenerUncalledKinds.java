package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage;

import app.ui.components.BaseListAdapter;

// Kinds of CoverageClickListener that nothing in the tree constructs, moved here unchanged from CoverageClickListener.java.
final class CoverageClickListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            default:
                BaseListAdapter baseListAdapter = (BaseListAdapter) target;
                // Any kind other than 0 passes argument to the adapter's listener.
                baseListAdapter.listener.b(argument);
                break;
        }
        return null;
    }
}
