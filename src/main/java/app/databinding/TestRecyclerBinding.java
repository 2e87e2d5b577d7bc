/*
 * Concrete binding over a RecyclerView, which is passed to its base class, with no variables.
 * invalidateAll sets the flags to 2 and requests a rebind, and executeBindings clears them without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TestRecyclerBinding extends ProductsListBindingBase {
  /**
   * Two layout view ids are mapped to the indices 1 and 2 once the class loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.test_vs_sim_linear, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.test_rv, 2);
  }

  public long dirtyFlags;

  public TestRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView rv) {
    super(bindingComponent, root, rv);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Value 2 (bit 1) is the only flag invalidateAll() sets; g() reports pending work until c() zeroes it.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int fieldId, Object observer, int index) {
    // No observables are registered here, so every field change is rejected and never marks the
    // binding dirty.
    return false;
  }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
