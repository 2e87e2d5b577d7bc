/*
 * Abstract data binding for the wall coverage map layout. It keeps the chess board view a subclass
 * passes in, and its inflate helper lets the data binding library build the concrete binding for
 * that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.centoottantasette.R;

import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;

public abstract class ChessBoardBinding extends androidx.databinding.ViewDataBinding {

    // Bindings
    public final ChessBoardView wallCoverageMapChessBoardView;

    //Fields
    public static final int DEFAULT_STATE = 0;

    public ChessBoardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View parentView,
                             final ChessBoardView chessBoard) {
        // A local field count of zero means the base class observes no fields for this binding.
        super(bindingComponent, parentView, DEFAULT_STATE);
        this.wallCoverageMapChessBoardView = chessBoard;
    }

    /** Inflates fragment_wall_coverage_map through the app's binding mapper. */
    public static ChessBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_wall_coverage_map, root, attachToRoot);
    }
}
