/*
 * A static pass-through that sets one inset value for the given type mask on a
 * WindowInsets.Builder.
 */
package windowinsets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsBuilderHelper {
  public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets newInsets) {
    builder.setInsets(typeMask, newInsets);
  }
}
