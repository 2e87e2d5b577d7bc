package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BannerBinding extends AbstractBannerBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // desc_text takes 1 and banner_image takes 2; the layout has no entry.
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.desc_text, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.banner_image, 2);
  }

  public long dirtyFlags;

  public BannerBinding(View root, ImageView image, TextView descText, ConstraintLayout layout,
      v4.e_2 bindingComponent) {
    super(root, image, descText, layout, bindingComponent);
  }

  /**
   * With no bound expressions, c() only clears pending flags.
   */
  @Override
  public final void c() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean g() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void h() {
    synchronized (this) {
      // h() replaces pending bits with bit 0 rather than adding to them.
      dirtyFlags = 1L;
    }
    m();
  }

  @Override
  public final boolean k(Object observer, int fieldId, int index) {
    return false;
  }
}
