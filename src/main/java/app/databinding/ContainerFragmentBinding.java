/*
 * Abstract binding that holds a fragment container, a label and two image views, and leaves
 * storing a CoverageMapViewModel in handler to each subclass's setHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import app.coverage2.CoverageMapViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerFragmentBinding extends ViewDataBinding {
    public CoverageMapViewModel handler;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageViewEnd;
    public final ImageView imageViewStart;
    public final TextView label;

    public ContainerFragmentBinding(DataBindingComponent dataBindingComponent, View view, FragmentContainerView fragmentContainerView, ImageView imageView, ImageView imageView2, TextView textView) {
        // The 2 is the count of observable local fields that subclasses may register for change
        // tracking.
        super(dataBindingComponent, view, 2);
        this.fragmentContainer = fragmentContainerView;
        // The first ImageView argument becomes the start image and the second the end image, so
        // callers must keep that order.
        this.imageViewStart = imageView;
        this.imageViewEnd = imageView2;
        this.label = textView;
    }

    public abstract void setHandler(CoverageMapViewModel coverageMapViewModel);
}
