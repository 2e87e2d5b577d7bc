/*
 * Concrete binding over a container and an image, which are forwarded to its base, with no
 * variables. Its only state is the dirty-flag word that invalidateAll sets and executeBindings
 * clears; no view is written during binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WifiPlysBinding extends ImageCardBindingBase {
  /**
   * A single layout view id is mapped to index 1 in the static block.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.wifi_plys_img_suggest, 1);
  }

  public long dirtyFlags;

  public WifiPlysBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout layout, ImageView image) {
    super(bindingComponent, root, layout, image);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Reports pending work from invalidateAll until the next executeBindings; nothing else in the
    // class sets the flags.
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
      // invalidateAll() assigns rather than ORs, so any earlier pending bits are replaced by bit 0.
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
