/*
 * Binds a color value and a title to a result message made of an image, a text and a tinted
 * layout. The setters record bits 0 and 1 and request a rebind. executeBindings snapshots the
 * bits, unboxes the color (null counts as 0), tints the layout from it, walks a chain of
 * comparisons against the TestWizardResultColors values to pick the image drawable, and sets the
 * title text.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors;

public final class SlowInternetResultMessageBinding extends AbstractWizardResultBinding {
    // Bit 0: color value, bit 1: title, bit 2: full rebind
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer colorValue = this.colorValue;
        String title = this.titleValue;
        int colorFromResource = 0;
        int colorGreenFromResource = 0;
        int colorYellowFromResource = 0;
        int colorNoneFromResource = 0;
        int bindingColorValue = 0;
        int bindingNoneVar = 0;
        int bindingGreenVar = 0;
        // Starts at 1 and is cleared only when the color differs from RESULT_COLOR.
        int bindingResultVar = 1;
        int bindingYellowVar = 0;
        if ((dirty & 5) != 0) {
            colorNoneFromResource = TestWizardResultColors.NONE.getColor();
            if (colorValue == null) {
                bindingColorValue = 0;
            } else {
                bindingColorValue = colorValue;
            }
            // The tint is resolved from the raw value before any comparison, so it is applied
            // whatever the color is. A value of 0 has no resource and clears the tint.
            if (bindingColorValue != 0) {
                colorFromResource = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), bindingColorValue);
            }
            // Scratch bits: 32/64 mean not NONE/NONE, 8/16 not green/green, 512/1024 not
            // yellow/yellow, 128/256 not result/result.
            bindingNoneVar = bindingColorValue == colorNoneFromResource ? 1 : 0;
            if ((dirty & 5) != 0) {
                if (bindingNoneVar != 0) {
                    dirty |= 64;
                } else {
                    dirty |= 32;
                }
            }
        }
        // Not NONE: test for green.
        if ((dirty & 32) != 0) {
            colorGreenFromResource = TestWizardResultColors.GREEN_COLOR.getColor();
            if (colorValue == null) {
                bindingColorValue = 0;
            } else {
                bindingColorValue = colorValue;
            }
            bindingGreenVar = bindingColorValue == colorGreenFromResource ? 1 : 0;
            if ((dirty & 32) != 0) {
                if (bindingGreenVar != 0) {
                    dirty |= 16;
                } else {
                    dirty |= 8;
                }
            }
        }
        // Neither NONE nor green: test for yellow.
        if ((dirty & 8) != 0) {
            colorYellowFromResource = TestWizardResultColors.YELLOW_COLOR.getColor();
            if (colorValue == null) {
                bindingColorValue = 0;
            } else {
                bindingColorValue = colorValue;
            }
            bindingYellowVar = bindingColorValue == colorYellowFromResource ? 1 : 0;
            if ((dirty & 8) != 0) {
                if (bindingYellowVar != 0) {
                    dirty |= 1024;
                } else {
                    dirty |= 512;
                }
            }
        }
        Drawable D0 = null;
        Drawable D1;
        // Neither NONE, green nor yellow: RESULT_COLOR gives the scroll-down drawable, any other
        // color the red one.
        if ((dirty & 512) != 0) {
            if (bindingColorValue != TestWizardResultColors.RESULT_COLOR.getColor()) {
                bindingResultVar = 0;
            }
            if ((dirty & 512) != 0) {
                if (bindingResultVar != 0) {
                    dirty |= 256;
                } else {
                    dirty |= 128;
                }
            }
            D1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), bindingResultVar != 0 ? R.drawable.ic_wizard_slow_internet_result_message_scroll_down : R.drawable.ic_wizard_slow_internet_result_message_red);
        } else {
            D1 = null;
        }
        // Worked case, a color equal only to YELLOW_COLOR: bits 32, 8 and 1024 are set, the step
        // above leaves D1 null, this step sets the yellow drawable, and the green step keeps it.
        if ((dirty & 8) != 0) {
            if (bindingYellowVar != 0) {
                D1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), R.drawable.ic_wizard_slow_internet_result_message_yellow);
            }
        } else {
            D1 = null;
        }
        if ((dirty & 32) != 0) {
            if (bindingGreenVar != 0) {
                D1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), R.drawable.ic_wizard_slow_internet_result_message_green);
            }
        } else {
            D1 = null;
        }
        // For NONE, D0 stays null, so the image is cleared.
        if ((dirty & 5) != 0) {
            if (bindingNoneVar == 0) {
                D0 = D1;
            }
            this.image.setImageDrawable(D0);
            // setBackgroundTintList exists only from API 21; older versions leave the background
            // untinted.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                this.linearLayout.setBackgroundTintList(bindingColorValue != 0 ? ColorStateList.valueOf(colorFromResource) : null);
            }
        }
        // The title is written only on a title change or a full rebind.
        if ((dirty & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 4, so the next pass redoes both the image and tint and the text.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void setColorValue(@Nullable Integer colorValue) {
        this.colorValue = colorValue;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.titleValue = title;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    /**
     * mDirtyFlags starts at 0 and the constructor requests no rebind; the first pass waits for a
     * setter or for invalidateAll.
     */
    public SlowInternetResultMessageBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ImageView imageView, TextView textView, LinearLayout linearLayout) {
        super(dataBindingComponent, view, constraintLayout, imageView, textView, linearLayout);
    }

    /**
     * Ids 2 and 15 match the ids the setters send to notifyPropertyChanged; other ids return
     * false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setColorValue((Integer) variable);
        } else if (15 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
