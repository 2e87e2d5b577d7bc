/*
 * Abstract binding base with no view fields; its constructor passes the caller's local field count
 * straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLabelBinding extends ViewDataBinding {
    public static final int viewIds;

    static { viewIds = 0; }

    public BaseLabelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
