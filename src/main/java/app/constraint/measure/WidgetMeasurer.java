/*
 * Measures constraint-layout widgets through a caller-supplied callback and writes the results
 * back onto each widget. measure fills the single reusable MeasureParams from the widget, lets the
 * callback compute the resolved fields, then copies them onto the widget. applyLayout passes x and
 * y to a container's S and N while keeping its e0 and f0 values, then runs W() on the layout held
 * since construction. collectMatchConstraints rebuilds the list of children using MATCH_CONSTRAINT
 * in either axis. Both the MeasureParams instance and the list are overwritten by every call.
 */
package app.constraint.measure;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

import java.util.ArrayList;

/**
 * Measures a single child widget and applies its resolved layout size.
 */
public final class WidgetMeasurer {

    /**
     * onWidgetMeasured receives the shared MeasureParams with the behaviours, current sizes and
     * pass already filled in, and is where the resolved width, resolved height, wrapped flag,
     * baseline and needsMeasure are written.
     */
    public interface MeasureCallback {
        void beginMeasure();
        void onWidgetMeasured(ConstraintWidget widget, MeasureParams result);
    }

    /**
     * One mutable instance is reused for every measure call, so its values are only meaningful
     * during the callback and until the next call.
     */
    public static final class MeasureParams {
        public boolean needsMeasure;
        public int measuredWidth;
        public int measuredHeight;
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int layoutPass;
        public boolean wrapped;
        public int resolvedWidth;
        public int resolvedHeight;
        public int baseline;
    }

    public final d_2 layout;
    public final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<>();
    public final MeasureParams measureParams = new MeasureParams();

    public WidgetMeasurer(d_2 layout) {
        this.layout = layout;
    }

    /** Measures the widget through the callback, applies the result and returns the callback's needsMeasure flag. */
    public boolean measure(int layoutPass, ConstraintWidget widget, MeasureCallback callback) {
        // Entries 0 and 1 of V and of u are read as the horizontal and vertical side respectively.
        ConstraintWidget.DimensionBehaviour[] behaviours = widget.V;
        int[] dimensionRatioSide = widget.u;
        measureParams.horizontalBehavior = behaviours[0];
        measureParams.verticalBehavior = behaviours[1];
        measureParams.measuredWidth = widget.r();
        measureParams.measuredHeight = widget.l();
        // needsMeasure starts false each call, so the result is true only if the callback sets it.
        measureParams.needsMeasure = false;
        measureParams.layoutPass = layoutPass;
        boolean horizontalMatch = measureParams.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = measureParams.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // Both flags test the same Z value, and only an axis already set to MATCH_CONSTRAINT can
        // qualify.
        boolean horizontalRatio = horizontalMatch && widget.Z > 0;
        boolean verticalRatio = verticalMatch && widget.Z > 0;
        // With Z positive and u[0] equal to 4, the callback sees FIXED horizontally instead of
        // MATCH_CONSTRAINT; widget.V itself is not changed, only the copy in measureParams.
        if (horizontalRatio && dimensionRatioSide[0] == 4) {
            measureParams.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalRatio && dimensionRatioSide[1] == 4) {
            measureParams.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        // The resolved fields are not reset before this call, so if the callback leaves them
        // untouched, the values from the previous widget are applied below.
        callback.onWidgetMeasured(widget, measureParams);
        widget.S(measureParams.resolvedWidth);
        widget.N(measureParams.resolvedHeight);
        widget.F = measureParams.wrapped;
        widget.J(measureParams.baseline);
        // Resetting the pass to 0 leaves the shared params in a neutral state between calls.
        measureParams.layoutPass = 0;
        return measureParams.needsMeasure;
    }

    /** Resize the layout and trigger relayout, preserving min dimensions across resize. */
    public void applyLayout(d_2 container, int optimizationLevel, int x, int y) {
        // e0 and f0 are saved and cleared around the S and N calls, then restored with negatives
        // stored as 0; e.g. a saved -5 becomes 0 and a saved 12 stays 12.
        int minWidth = container.e0;
        int minHeight = container.f0;
        container.e0 = 0;
        container.f0 = 0;
        container.S(x);
        container.N(y);
        if (minWidth < 0) {
            container.e0 = 0;
        } else {
            container.e0 = minWidth;
        }
        if (minHeight < 0) {
            container.f0 = 0;
        } else {
            container.f0 = minHeight;
        }
        // The optimization level and W() go to this measurer's own layout, not to the container
        // argument, so the two may differ.
        layout.v0 = optimizationLevel;
        layout.W();
    }

    /** Collect child widgets with MATCH_CONSTRAINT behavior in either dimension. */
    public void collectMatchConstraints(d_2 container) {
        // Clearing first means the list holds only this call's children; a child matching on both
        // axes is added once.
        matchConstraintWidgets.clear();
        int childCount = container.s0.size();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = container.s0.get(i);
            ConstraintWidget.DimensionBehaviour[] behaviours = child.V;
            if (behaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ||
                behaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(child);
            }
        }
        // The b flag on container.u0 is set even when no child qualifies.
        container.u0.b = true;
    }
}
