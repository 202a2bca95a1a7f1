/*
 * Computer opponent that scores every free cell by an exhaustive search of all continuations,
 * ranks the cells and picks among the top ones at random. The skill value scales a random rank
 * index, so a smaller skill means stronger play.
 */
package it.lrx.tris.engine;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SkillPlayer implements Player, Serializable {
    final Random random = new Random(System.currentTimeMillis());
    final double     skill;
    static final Double EULER = Math.E;
    /**
     * A win reached on move countMoves scores ±e^(10 − countMoves): e^9 for an immediate win, e^7
     * two plies later.
     */
    static final Double EULER_POW9 = Math.pow(EULER, 9);
    private boolean side;

    public SkillPlayer(double skill) {
        this.skill = skill;
    }

    // Explores every continuation of the move; wins reached in fewer moves weigh more.
    private Double evaluateMove(Integer move, Board board, boolean turn, int countMoves) {
        Double result = 0.0;
        // The shared board is changed for the search and restored by clearCell before returning,
        // so callers see it unchanged.
        board.setCell(move, turn);
        char state = board.result();
        // Draws add nothing; the score sums over every continuation, so a move is worth more the
        // more winning lines it leaves.
        if(state == ' ') {
            List<Integer> emptyCells = board.emptyCells();
            for (Integer availMove : emptyCells) {
                result += evaluateMove(availMove, board, !turn, countMoves +1);
            }
        } else if (state != '-') {
            char mySymbol = Board.symbolFor(side);
            result = mySymbol == state ? EULER_POW9:-EULER_POW9;
            for(int i = 1; i < countMoves; i++) {
                result = result / EULER;
            }
        }
        board.clearCell(move);
        return result;
    }

    @Override
    public int chooseMove(final Board board) {
        List<Integer> emptyCells = board.emptyCells();
        List<Double> moveScores = new ArrayList<>();
        for (Integer move : emptyCells) {
            // side is this player's own symbol from setSide, so the search starts with its own
            // move.
            moveScores.add(evaluateMove(move, board, side, 1));
        }
        List<Pair> movePairs = new ArrayList<>();
        for (int i = 0; i < emptyCells.size(); i++) {
            movePairs.add(new Pair(moveScores.get(i), emptyCells.get(i)));
        }
        // Sorting puts the highest score first; e.g. with skill 40 and six free cells, nextInt
        // gives 0 to 5, scaled to at most 2.0, so ranks 0 to 2 can be chosen.
        Collections.sort(movePairs, new PairComparator(this));
        // The skill percentage limits how far down the ranked moves the pick may reach.
        return (Integer)movePairs.get(
                (int)(random.nextInt(movePairs.size())*skill / 100)).second;
    }

    @Override
    public void setSide(boolean xTurn) {
        side = xTurn;
    }

    @Override
    public boolean isHuman() {
        return false;
    }
}
