/*
 * Abstract binding over one RecyclerView with a Boolean expanded variable that subclasses store
 * through setExpanded; its local field count is 0, so it observes nothing.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableRecyclerBinding extends ViewDataBinding {
    public Boolean expanded;
    public final RecyclerView recyclerView;

    public ExpandableRecyclerBinding(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setExpanded(Boolean bool);
}
