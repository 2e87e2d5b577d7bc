/*
 * Concrete login-card binding with no variables; its views live in the abstract base.
 * executeBindings only zeros the dirty flags, invalidateAll sets bit 0 and requests a rebind, and
 * onFieldChange never marks anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class LoginBinding extends AbstractLoginCardBinding {
  /**
   * Three layout view ids are mapped to the indices 1 to 3 in the static initializer.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.login_title, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.login_image, 2);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.login_text, 3);
  }

  public long dirtyFlags;

  public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageView,
      TextView titleText, TextView descriptionText, CardView cardView) {
    super(bindingComponent, root, imageView, titleText, descriptionText, cardView);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // This returns true exactly between an invalidateAll and the next executeBindings, because
    // nothing else in the class sets the flags.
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
