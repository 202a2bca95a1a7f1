/*
 * Tests the game engine's players and Game without Android. The AI players are given fixed boards;
 * HumanPlayer is run on a thread that waits for clicks; Game is played through whole rounds with
 * scripted moves. Integer.MIN_VALUE is the move meaning "gives up": it is returned for a full
 * board, for an interrupted wait, and by a script that has run out of moves. The last test sends a
 * Game through Java serialization and checks that its players still answer afterwards.
 */
package it.lrx.tris.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PlayersTest {

    /** Plays its cells in turn, without the computer's pause, then gives up. */
    static class ScriptedPlayer implements Player {
        final Iterator<Integer> moves;

        ScriptedPlayer(Integer... moves) {
            this.moves = Arrays.asList(moves).iterator();
        }

        public int chooseMove(Board board) {
            return moves.hasNext() ? moves.next() : Integer.MIN_VALUE;
        }

        public void setSide(boolean xTurn) {
        }

        public boolean isHuman() {
            return true;
        }
    }

    @Test
    public void skillPlayerWinsOrBlocks() {
        SkillPlayer santa = new SkillPlayer(0);
        santa.setSide(false);
        // On XX.OO..X., O can block X at 2 or win at 5, and it takes the win.
        assertEquals(5, santa.chooseMove(BoardTest.board("XX.OO..X.")));
        // On XX..O.... there is nothing to win, so O blocks X's top row at 2.
        assertEquals(2, santa.chooseMove(BoardTest.board("XX..O....")));
    }

    @Test
    public void randomPlayerTakesFreeCellsAndGivesUpOnFullBoard() {
        RandomPlayer snow = new RandomPlayer();
        assertEquals(8, snow.chooseMove(BoardTest.board("XOXXOOOX.")));
        assertEquals(Integer.MIN_VALUE, snow.chooseMove(BoardTest.board("XOXXOOOXX")));
    }

    @Test
    public void humanPlayerSkipsOccupiedCellsAndStopsOnInterrupt() throws Exception {
        HumanPlayer human = new HumanPlayer();
        Board board = BoardTest.board("X........");
        List<Integer> chosen = new ArrayList<>();
        Thread waiting = new Thread(() -> {
            chosen.add(human.chooseMove(board));
            chosen.add(human.chooseMove(board));
        });
        waiting.start();
        for (int cell : new int[] {0, 4}) {
            // Each click is sent only once the thread is waiting in chooseMove, so it reaches a
            // pending choice.
            while (waiting.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
            // The first click, on cell 0, is occupied and ignored, so the first call keeps waiting
            // and returns 4. The interrupt then ends the second call with Integer.MIN_VALUE.
            human.onClick(cell);
            Thread.sleep(20);
        }
        while (waiting.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        waiting.interrupt();
        waiting.join();
        assertEquals(Arrays.asList(4, Integer.MIN_VALUE), chosen);
    }

    @Test
    public void gameCountsWinsOverRematchesAndEndsOnGivingUp() {
        // X plays 0, O 3, X 1, O 4, X 2, and X wins the top row. The listener gets six reports,
        // the last being X.
        Game game = new Game(new ScriptedPlayer(0, 1, 2, 3, 4), new ScriptedPlayer(3, 4, 0, 1, 2), true);
        List<Character> told = new ArrayList<>();
        assertEquals('X', game.playTurn((xTurn, bits, status) -> told.add(status)));
        assertEquals(Arrays.asList(' ', ' ', ' ', ' ', ' ', 'X'), told);
        // With false, O starts. O's remaining moves 0, 1, 2 against X's 3, 4 win O the top row.
        game.startGame(false);
        assertEquals('O', game.playTurn(null));
        game.startGame(true);
        // X starts again, but its script is used up. It gives up and playTurn returns '|', which
        // adds no win to either score.
        assertEquals('|', game.playTurn(null));
        assertEquals(1, game.getXWins());
        assertEquals(1, game.getOWins());
    }

    @Test
    public void playersStillWorkInASavedGameReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Game(new HumanPlayer(), new SkillPlayer(0), true));
        Game read = (Game) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // humanMove still works on the copy read back from the stream.
        read.humanMove(4);
        // The deserialized SkillPlayer still blocks X's top row at 2.
        assertEquals(2, read.playerO.chooseMove(BoardTest.board("XX..O....")));
    }
}
