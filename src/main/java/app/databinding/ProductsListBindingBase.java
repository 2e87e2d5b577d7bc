/*
 * Abstract binding base that holds the products RecyclerView as a final field. It registers no
 * observable fields, since the third argument to ViewDataBinding is 0.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductsListBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Set in a static block, so it is not a compile-time constant.
     */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public ProductsListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView list) {
        super(bindingComponent, root, 0);
        this.list = list;
    }
    public final RecyclerView list;
}
