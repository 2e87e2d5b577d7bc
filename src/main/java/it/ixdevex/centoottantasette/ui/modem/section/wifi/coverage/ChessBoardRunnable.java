/*
 * Runnable whose kind field picks one of two actions on three untyped references. Kind 0 sizes a
 * CoverageRoomView from a ChessBoardView's square dimension and then places it using a map room.
 * Any other kind calls a on a SurfaceProcessorNode, passing the other two references. The casts
 * follow the order receiver, argument, extra, so objects of the wrong type throw
 * ClassCastException only when run, not when constructed.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage;

import androidx.camera.core.processing.SurfaceProcessorNode;

import coverage.map.CoverageMapData;

import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView;

import java.util.Map;

public final class ChessBoardRunnable implements Runnable {
    public final Object receiver;
    public final Object argument;
    public final Object extra;
    public final int kind;

    /**
     * The constructor takes kind as its second parameter, between receiver and argument.
     */
    public ChessBoardRunnable(Object receiver, int kind, Object argument, Object extra) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CoverageRoomView coverageRoomView = (CoverageRoomView) this.receiver;
                ChessBoardView chessBoardView = (ChessBoardView) this.argument;
                CoverageMapData.Floor.Room room = (CoverageMapData.Floor.Room) this.extra;
                WifiCoverageFragment.Companion companion = WifiCoverageFragment.Companion;
                // The container square dimension is copied from the board first, and only then are
                // the room's position and size applied.
                coverageRoomView.setContainerSquareDimen(chessBoardView.getSquareDimen());
                coverageRoomView.setInitialPositionAndDimenWithMapDataRoom(room);
                break;
            default:
                ((SurfaceProcessorNode) this.receiver).a((q0.m_2) this.argument, (Map.Entry) this.extra);
                break;
        }
    }
}
