/*
 * Static wrappers that create a window insets builder, set scale and Z rotation on a render node,
 * and save a coordinator layout's styled attribute data.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import it.ixdevex.centoottantasette.R;

public final class InsetsBuilderCalls {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setScaleX(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }

    public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes the app's coordinatorLayoutStyle attribute as the default style attribute and 0
        // as the default style resource, so no fallback style resource is used.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void setRotationZ(RenderNode renderNode, float degrees) {
        renderNode.setRotationZ(degrees);
    }
}
