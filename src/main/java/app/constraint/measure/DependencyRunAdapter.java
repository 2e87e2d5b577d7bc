/*
 * Hands a WidgetRun straight to the constructor of the analyzer base type a_2 and adds nothing
 * else.
 */
package app.constraint.measure;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class DependencyRunAdapter extends androidx.constraintlayout.core.widgets.analyzer.a_2 {

    public DependencyRunAdapter(WidgetRun run) {
        super(run);
    }
}
