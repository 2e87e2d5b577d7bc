/*
 * Concrete binding with no variables or views of its own. Only invalidateAll sets its dirty flags,
 * to bit 0, and it also requests a rebind; executeBindings clears them without writing to any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class SlowInternetEndBinding extends AbstractSlowInternetEndBinding {
  /**
   * Three layout view ids are mapped to the indices 1 to 3 once the class loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.slow_internet_title, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.slow_internet_end_desc, 2);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.slow_internet_end_text, 3);
  }

  public long dirtyFlags;

  /**
   * Passes the caller's local-field count through; this class registers no observables itself.
   */
  public SlowInternetEndBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int fieldId, Object observer, int index) {
    return false;
  }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
