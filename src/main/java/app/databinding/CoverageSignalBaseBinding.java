package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Base of the coverage test-vs-simulation row binding (custom_coverage_test_simulation_layout): the room and its signal views. */
public abstract class CoverageSignalBaseBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView imageRssi24Test;
    public final ImageView imageRssi24Simulation;
    public final ImageView imageRssi5Test;
    public final ImageView imageRssi5Simulation;
    public final TextView roomNameText;
    public final TextView textRssi24Test;
    public final TextView textRssi24Simulation;
    public final TextView textRssi5Test;
    public final TextView textRssi5Simulation;

    protected CoverageSignalBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ImageView imageRssi24Test, ImageView imageRssi24Simulation, ImageView imageRssi5Test,
            ImageView imageRssi5Simulation, TextView roomNameText, TextView textRssi24Test,
            TextView textRssi24Simulation, TextView textRssi5Test, TextView textRssi5Simulation) {
        super(bindingComponent, root, 0);
        this.imageRssi24Test = imageRssi24Test;
        this.imageRssi24Simulation = imageRssi24Simulation;
        this.imageRssi5Test = imageRssi5Test;
        this.imageRssi5Simulation = imageRssi5Simulation;
        this.roomNameText = roomNameText;
        this.textRssi24Test = textRssi24Test;
        this.textRssi24Simulation = textRssi24Simulation;
        this.textRssi5Test = textRssi5Test;
        this.textRssi5Simulation = textRssi5Simulation;
    }
}
