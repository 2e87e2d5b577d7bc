/*
 * Abstract binding base for a help card: it holds the root layout and image view, plus plain
 * title, description and drawable fields that subclasses fill through the three abstract setters
 * before writing the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWizardHelpBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView helpImage;
    /**
     * These fields are public and non-final, so assigning them directly raises no dirty bit and
     * requests no view update.
     */
    public Drawable image;
    public String title;
    public String description;

    public BaseWizardHelpBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ImageView helpImage) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.helpImage = helpImage;
    }

    public abstract void setDescription(String description);
    public abstract void setImage(Drawable image);
    public abstract void setTitle(String title);
}
