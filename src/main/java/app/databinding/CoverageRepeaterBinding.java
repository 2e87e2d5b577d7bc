/*
 * Concrete binding with no views or variables of its own; its only state is a dirty-flag word.
 * invalidateAll sets bit 0 and requests a rebind, hasPendingBindings reports that bit, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class CoverageRepeaterBinding extends AbstractBaseBinding {
  /**
   * Holds a single view-id entry, mapped to index 1, built when the class loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_description, 1);
  }

  public long dirtyFlags;

  /**
   * Constructor arguments are forwarded unchanged, so the caller chooses the local-field count.
   */
  public CoverageRepeaterBinding(Object bindingComponent, View root, int localFieldCount) {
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
