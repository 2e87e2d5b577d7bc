/*
 * Abstract data binding for a single text view that carries title and subtitle variables;
 * subclasses implement the two setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding extends androidx.databinding.ViewDataBinding {

    // Binds data to the views

    // Bindings
    public final TextView textView;

    // Variables
    public String title;
    public String subtitle;

    public TextPairBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TextView textView) {
        // With zero local fields, the base class observes nothing for this binding.
        super(bindingComponent, view, 0);
        this.textView = textView;
    }

    // Setters
    // -------

    abstract public void setTitle(final String value);

    abstract public void setSubtitle(final String value);
}
