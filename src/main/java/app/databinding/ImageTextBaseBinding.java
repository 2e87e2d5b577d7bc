/*
 * Abstract base binding for a layout with an icon, a title text and a description text; the
 * constructor stores the three views and passes 0 observable fields to the base class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ImageTextBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageTextBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ImageView imageView, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, 0);
        this.icon = imageView;
        this.titleText = textView;
        this.descText = textView2;
    }
}
