package it.lrx.tris.engine;

import java.io.Serializable;

public class HumanPlayer implements Player, Serializable {
    final transient Object lock = new Object();
    private transient Integer clickedCell;

    @Override
    public int chooseMove(Board board) {
        synchronized (lock) {
		    try {
                // Loops because a click on an occupied cell still notifies. Clicks made while
                // nothing waits are not queued.
                do {
                    lock.wait();
                } while (board.symbolAt(clickedCell) != ' ');
                return clickedCell;
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Makes Game.playTurn stop and return '|'.
				return Integer.MIN_VALUE;
			}
		}
    }

    @Override
    public void setSide(boolean xTurn) {
        /* Nothing to do. */
    }

    @Override
    public boolean isHuman() {
        return true;
    }

	public void onClick(int cell) {
		synchronized (lock) {
			clickedCell = cell;
            lock.notify();
		}
	}

	// A saved game reads back a fresh player, as the transient lock would be null.
	private Object readResolve() {
		return new HumanPlayer();
	}
}
