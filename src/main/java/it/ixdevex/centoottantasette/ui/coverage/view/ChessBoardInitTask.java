/*
 * A Runnable that, when run, builds a ChessBoardView$initChessBoard$2$1 block for the held view,
 * with null as its second argument, and hands it to a launch call.
 */
package it.ixdevex.centoottantasette.ui.coverage.view;

import kotlinx.coroutines.n0_2;

public final class ChessBoardInitTask implements Runnable {
    /**
     * The view is captured at construction and used on every run.
     */
    public final ChessBoardView view;

    public ChessBoardInitTask(ChessBoardView view) {
        this.view = view;
    }

    // Launches the chess board initialisation coroutine.
    @Override
    public final void run() {
        int stability = ChessBoardView.STABILITY;
        bl.b_2 dispatcher = n0_2.a;
        kotlinx.coroutines.e_2.d(bl.a_2.k, new ChessBoardView$initChessBoard$2$1(view, null));
    }
}
