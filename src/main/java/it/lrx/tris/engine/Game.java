/*
 * Holds one match: board, opening side, both players and win counts, all serialized with the
 * screen state. playTurn runs a whole game on the calling thread, asking each player in turn for a
 * move and reporting every position to a MoveListener. humanMove is called from another thread to
 * feed taps to blocked human players. startGame gives players their sides and clears the board,
 * and the constructor runs it.
 */
package it.lrx.tris.engine;

import java.io.Serializable;
import java.util.Random;

public class Game implements Serializable {
    Board   board;
    /**
     * The side that opened the current game, not the side to move; playTurn derives the latter
     * from the free cells.
     */
    boolean xTurn;
    int     xWins;
    int     oWins;
    Player  playerX;
    Player  playerO;

    public Game(Player playerX, Player playerO, boolean xStarts) {
        this.playerX = playerX;
        this.playerO = playerO;
        startGame(xStarts);
    }

    private void notifyMove(MoveListener listener, boolean xTurn, int bits, char status) {
        if (listener != null) {
            listener.onMove(xTurn, bits, status);
        }
    }

    private void pauseForComputer(Random random, Player player, long moveTime) {
        if (!player.isHuman()) {
            try {
                // Computer moves take 1 to 3 s in all: e.g. a draw of 500 with 200 ms of thinking
                // gives 1300 ms of sleep, and longer searches sleep 0.
                long delay = Math.max(random.nextInt(2000) + 1000 - moveTime, 0);
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is set again so a later wait in the same thread still sees
                // the stop request.
                Thread.currentThread().interrupt();
            }
        }
    }

    private Player playerFor(boolean turn) {
        return turn ? playerX : playerO;
    }

    public char playTurn(MoveListener listener) {
        Random random = new Random(System.currentTimeMillis());

        // xTurn is the side that started; a saved game resumes with the other side after an odd
        // number of moves, that is with an even count of empty cells.
        boolean turn = xTurn == (board.emptyCells().size() % 2 == 1);
        // A restored game that is already decided is reported again but not counted twice.
        boolean moved = false;
        while (true) {
            char status = board.result();
            // The listener gets the side about to move, and it is also called for the final
            // position.
            notifyMove(listener, turn, board.bits, status);
            if (status != ' ') {
                if (status == 'X' && moved) {
                    xWins++;
                }
                if (status == 'O' && moved) {
                    oWins++;
                }
                return status;
            }

            Player player = playerFor(turn);
            long start = System.currentTimeMillis();
            int move = player.chooseMove(board);
            long elapsed = System.currentTimeMillis() - start;
            pauseForComputer(random, player, elapsed);

            // MIN_VALUE means the player gave up, e.g. an interrupted human; '|' is returned with
            // no count and no further notice.
            if (move == Integer.MIN_VALUE) {
                return '|';
            }
            board.setCell(move, turn);
            moved = true;

            turn = !turn;
        }
    }

    public int getXWins() {
        return xWins;
    }

    public void humanMove(int move) {
        // Both humans receive the tap, but only the one blocked in chooseMove acts on it; the
        // other just stores the cell.
        if (playerX.isHuman()) {
            ((HumanPlayer) playerX).onClick(move);
        }
        if (playerO.isHuman()) {
            ((HumanPlayer) playerO).onClick(move);
        }
    }

    /**
     * Win counts carry over between games; only sides, opener and board are reset.
     */
    public void startGame(boolean xStarts) {
        playerX.setSide(true);
        playerO.setSide(false);
        xTurn = xStarts;
        board = new Board();
    }

    public int getOWins() {
        return oWins;
    }

    public boolean isXTurn() {
        return xTurn;
    }
}
