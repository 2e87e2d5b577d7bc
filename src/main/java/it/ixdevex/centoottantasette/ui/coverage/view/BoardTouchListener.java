/*
 * Hands every touch on the view to CoverageRoomView.handleResizeTouch for the bound room view.
 */
package it.ixdevex.centoottantasette.ui.coverage.view;

import android.view.MotionEvent;
import android.view.View;

public final class BoardTouchListener implements View.OnTouchListener {
    public final CoverageRoomView boardView;

    public BoardTouchListener(CoverageRoomView boardView) {
        this.boardView = boardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CoverageRoomView.handleResizeTouch(boardView, motionEvent);
        // Returning true consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
