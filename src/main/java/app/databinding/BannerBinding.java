/*
 * Concrete banner binding with no variables, so executeBindings only clears the dirty flags and
 * writes nothing to the views. invalidateAll marks one pending bit and schedules a rebind, and
 * hasPendingBindings reports that bit until the next executeBindings. Observable field changes are
 * never accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BannerBinding extends AbstractBannerBinding {
  /**
   * Maps each of the two layout view ids to a small index; the map is filled once when the class
   * loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.desc_text, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.banner_image, 2);
  }

  /**
   * Pending-change bits; every read and write of them in this class happens inside a
   * synchronized(this) block.
   */
  public long dirtyFlags;

  public BannerBinding(View root, ImageView image, TextView descText, ConstraintLayout layout,
      androidx.databinding.DataBindingComponent bindingComponent) {
    super(root, image, descText, layout, bindingComponent);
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
      // invalidateAll() replaces pending bits with bit 0 rather than adding to them.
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
