package app.databinding;

import android.view.View;

import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;

public abstract class ChessBoardBinding extends androidx.databinding.ViewDataBinding {

    // Bindings
    public final ChessBoardView chessBoard;

    //Fields
    public static final int DEFAULT_STATE = 0;

    /**
     * parentView goes to the superclass; only the chess board view is kept as a field.
     */
    public ChessBoardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View parentView,
                             final ChessBoardView chessBoard) {
        super(bindingComponent, parentView, DEFAULT_STATE);
        this.chessBoard = chessBoard;
    }
}
