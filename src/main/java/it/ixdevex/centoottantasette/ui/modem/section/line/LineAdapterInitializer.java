/*
 * Builds a new LineStatusAdapter on each invoke, giving it a callback object that wraps the
 * captured LineStatusModemFragment.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line;

import kotlin.jvm.functions.Function0;

public final class LineAdapterInitializer implements Function0 {
    public final LineStatusModemFragment fragment;

    public LineAdapterInitializer(LineStatusModemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;

        // Each call creates a fresh adapter, so a caller that needs a single adapter has to keep
        // the first result.
        LineStatusAdapter adapter = new LineStatusAdapter(new LineStatusModemFragment$lineAdapter$2$1(fragment));
        return adapter;
    }
}
