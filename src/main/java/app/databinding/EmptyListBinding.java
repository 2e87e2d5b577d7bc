package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding common class of the {@link EmptyListBinding} implementations ( {@link EmptyListViewBinding}).
 */
public abstract class EmptyListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The container layout of the list view.
     */
    public final RelativeLayout rootLayout;

    /**
     * The message of the empty list.
     */
    public final TextView messageText;

    /**
     * Instantiate a new EmptyListBinding by passing the parent view, the container layout and all
     * ui components, parsed by the data binding library.
     *
     * @param bindingComponent   The binding component.
     * @param root               The parent view.
     * @param rootLayout         The container layout of the list view.
     * @param messageText        The message of the empty list.
     */
    public EmptyListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final RelativeLayout rootLayout, final TextView messageText) {
        // Views are stored exactly as passed, with no null check; being final, they tie each
        // binding to one inflated layout.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }
}
