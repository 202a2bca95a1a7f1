/*
 * One side's move source; chooseMove returns a cell index, or Integer.MIN_VALUE to stop.
 */
package it.lrx.tris.engine;

import java.io.Serializable;

public interface Player extends Serializable {
	int chooseMove(Board board);
	void setSide(boolean xTurn);
    boolean isHuman();
}
