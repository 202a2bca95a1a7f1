/*
 * Receives each position from Game.playTurn, on the thread running it.
 */
package it.lrx.tris.engine;

public interface MoveListener {
    void onMove(boolean xTurn, int bits, char status);
}
