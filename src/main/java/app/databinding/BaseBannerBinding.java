/*
 * Abstract binding base that keeps typed references to a banner's layout and its title and
 * description text views. The constructor sets them once, so subclasses and callers can reach them
 * without a view lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBannerBinding extends ViewDataBinding {
    public final ConstraintLayout bannerLayout;
    public final TextView titleText;
    public final TextView descText;

    public BaseBannerBinding(DataBindingComponent bindingComponent, View root, ImageView bannerImage, TextView titleText,
                             ConstraintLayout bannerLayout, TextView descText, ConstraintLayout disclosureBack) {
        // A local field count of zero means this binding registers no observable objects of its
        // own.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.bannerLayout = bannerLayout;
        this.descText = descText;
    }
}
