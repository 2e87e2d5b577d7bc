/*
 * Abstract binding base that exposes one RecyclerView reference, set in the constructor, and
 * tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public static final int viewIds;
    public final RecyclerView recyclerView;

    static { viewIds = 0; }

    public BaseRecyclerBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        // Local field count 0: nothing here is observed for changes.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

}
