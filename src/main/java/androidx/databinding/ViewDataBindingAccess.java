package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The app's build had these ViewDataBinding members public: its mapper (it.ixdevex.centoottantasette.
 * DataBinderMapperImpl), into which the bindings' constructors were inlined, calls them from its own package.
 * Against databinding-runtime they are protected, so the mapper reaches them through here.
 */
public final class ViewDataBindingAccess {
    private ViewDataBindingAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding parent, ViewDataBinding included) {
        parent.setContainedBinding(included);
    }
}
