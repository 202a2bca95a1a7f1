/*
 * Computer opponent that plays a uniformly random free cell.
 */
package it.lrx.tris.engine;

import java.util.List;
import java.util.Random;

public class RandomPlayer implements Player {
    transient Random random = new Random(System.currentTimeMillis());

    @Override
    public int chooseMove(Board board) {
        List<Integer> emptyCells = board.emptyCells();
        // A full board yields Integer.MIN_VALUE, which ends playTurn.
        return emptyCells.isEmpty() ? Integer.MIN_VALUE: emptyCells.get(random.nextInt(emptyCells.size()));
    }

    @Override
    public void setSide(boolean ignored) {
        // Reseeds from the clock at each game start; the side plays no part.
        random = new Random(System.currentTimeMillis());
    }

    @Override
    public boolean isHuman() {
        return false;
    }
}
