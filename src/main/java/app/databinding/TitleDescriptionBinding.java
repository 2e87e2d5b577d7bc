/*
 * Abstract binding that keeps a title TextView, a description TextView and their ConstraintLayout
 * container, and registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleDescriptionBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView description;
    public final TextView title;

    /**
     * The ConstraintLayout sits between the two TextViews in the argument list, so the first
     * TextView is the title and the second is the description.
     */
    public TitleDescriptionBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, ConstraintLayout constraintLayout, TextView textView2) {
        super(dataBindingComponent, view, 0);
        this.title = textView;
        this.container = constraintLayout;
        this.description = textView2;
    }
}
