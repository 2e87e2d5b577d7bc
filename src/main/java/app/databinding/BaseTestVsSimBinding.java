/*
 * Abstract binding base with no view fields; it forwards the binding component, root and local
 * field count unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTestVsSimBinding extends ViewDataBinding {
    public static final int viewIds;

    static { viewIds = 0; }

    public BaseTestVsSimBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
