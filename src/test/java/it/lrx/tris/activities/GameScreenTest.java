/*
 * Plays real games on MainActivity by tapping its nine cell views. It follows the game thread
 * through portraits, turn highlights, score texts and the alert dialog shown after a round.
 * Helpers start a screen for an OPPONENTS value, play a cell and wait until the thread accepts it,
 * and win a round for whichever side starts. Time is checked two ways: the main looper clock for
 * the pause before the dialog, and real time for the computer's pause.
 */
package it.lrx.tris.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import it.lrx.tris.HostTest;
import it.lrx.trisnatale.R;

/**
 * What the game screen does: a round, game over, rematch, exit to title, back and restore.
 */
public class GameScreenTest extends HostTest {
    /**
     * Cells are in row-major order, 0 to 8, so 0, 1, 2 is the top row.
     */
    static final int[] CELLS = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4,
            R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9};

    static ActivityController<MainActivity> start(String opponents) {
        Intent intent = new Intent().putExtra("OPPONENTS", opponents);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static ImageView view(MainActivity main, int id) {
        return main.findViewById(id);
    }

    /** Taps the cell until the game thread takes it, and returns the portrait it then shows. */
    static int play(MainActivity main, int cell) throws InterruptedException {
        ImageView view = view(main, CELLS[cell]);
        // performClick returns true only when a click listener is set. The cell counts as taken
        // once it stops showing the empty drawable, and a tap that arrives before the thread waits
        // for it is simply repeated.
        waitUntil(() -> view.performClick() && imageOf(view) != R.drawable.empty);
        return imageOf(view);
    }

    /**
     * The player whose turn it is gets the activeplayer drawable as the portrait's background.
     */
    static boolean highlighted(MainActivity main, int id) {
        ImageView view = view(main, id);
        return view.getBackground() != null
                && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.activeplayer;
    }

    static String score(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The side that starts wins on the top row; returns its portrait once the dialog is open. */
    static int winRound(MainActivity main) throws InterruptedException {
        int winner = play(main, 0);
        // With the starter on 0 the order is 0, 3, 1, 4, 2. The starter holds 0, 1, 2 and the
        // other side 3, 4, so the fifth move completes the top row.
        for (int cell : new int[] {3, 1, 4, 2}) {
            play(main, cell);
        }
        // Neither portrait is highlighted once the round is over.
        waitUntil(() -> !highlighted(main, R.id.imageViewP1) && !highlighted(main, R.id.imageViewP2));
        // The dialog appears after a delay. The draw case below shows it is not there at 1000 ms
        // but is by 1500 ms of looper time.
        shadowMainLooper().idleFor(Duration.ofMillis(1500));
        return winner;
    }

    static List<Integer> cellsShowing(MainActivity main, int portrait) {
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < CELLS.length; i++) {
            if (imageOf(view(main, CELLS[i])) == portrait) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void computerAnswersAfterItsPauseAndOccupiedCellsAreIgnored() throws Exception {
        MainActivity main = start("SNOW").get();
        // Waits for the human's turn; the computer may have moved first, so its cells are counted
        // beforehand.
        waitUntil(() -> highlighted(main, R.id.imageViewP1));
        int snows = cellsShowing(main, R.drawable.snow).size();
        assertEquals(R.drawable.boy, play(main, cellsShowing(main, R.drawable.empty).get(0)));
        long moved = System.currentTimeMillis();
        // Right after the human's move, the highlight has already passed to the computer.
        shadowMainLooper().idle();
        assertTrue(highlighted(main, R.id.imageViewP2));
        waitUntil(() -> highlighted(main, R.id.imageViewP1));
        // The computer's answer comes only after at least 800 ms of real time.
        assertTrue(System.currentTimeMillis() - moved >= 800);
        assertEquals(snows + 1, cellsShowing(main, R.drawable.snow).size());
        int snow = cellsShowing(main, R.drawable.snow).get(0);

        // Tapping a cell the computer holds is ignored: the portrait stays and the turn stays with
        // player 1.
        view(main, CELLS[snow]).performClick();
        Thread.sleep(200);
        shadowMainLooper().idle();
        assertEquals(R.drawable.snow, imageOf(view(main, CELLS[snow])));
        assertTrue(highlighted(main, R.id.imageViewP1));
        assertEquals(R.drawable.boy, play(main, cellsShowing(main, R.drawable.empty).get(0)));
    }

    @Test
    public void gameOverShowsResultAndScores() throws Exception {
        MainActivity main = start("TWO").get();
        int winner = winRound(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.playagain), shadowOf(dialog).getTitle());
        assertEquals(winner, shadowOf(dialog).getIconId());
        // The score texts are padded with a space on each side.
        boolean xWon = winner == R.drawable.boy;
        assertEquals(xWon ? " 1 " : " 0 ", score(main, R.id.textViewSC1));
        assertEquals(xWon ? " 0 " : " 1 ", score(main, R.id.textViewSC2));

        MainActivity drawn = start("TWO").get();
        // Cells 0, 2, 3, 7, 8 go to one side and 1, 4, 5, 6 to the other. That fills the board as
        // XOXXOOOXX with no line, which is a draw.
        for (int cell : new int[] {0, 1, 2, 4, 3, 5, 7, 6, 8}) {
            play(drawn, cell);
        }
        shadowMainLooper().idleFor(Duration.ofMillis(1000));
        // After 1000 ms the latest dialog is still the first screen's; the draw dialog only comes
        // with the further 500 ms.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        shadowMainLooper().idleFor(Duration.ofMillis(500));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(drawn.getString(R.string.draw), shadowOf(dialog).getTitle());
        assertEquals(R.drawable.drawgame, shadowOf(dialog).getIconId());
        assertEquals(" 0 ", score(drawn, R.id.textViewSC1));
        assertEquals(" 0 ", score(drawn, R.id.textViewSC2));
    }

    @Test
    public void rematchSwapsStarterAndKeepsScores() throws Exception {
        MainActivity main = start("TWO").get();
        int winner = winRound(main);
        int loserView = winner == R.drawable.boy ? R.id.imageViewP2 : R.id.imageViewP1;
        String scores = score(main, R.id.textViewSC1) + score(main, R.id.textViewSC2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // In the rematch the loser starts, so the loser's portrait is the one highlighted first.
        waitUntil(() -> highlighted(main, loserView));
        for (int id : CELLS) {
            assertEquals(R.drawable.empty, imageOf(view(main, id)));
        }
        assertEquals(scores, score(main, R.id.textViewSC1) + score(main, R.id.textViewSC2));
        // The first move of the new round therefore shows the loser's portrait, not the winner's.
        assertNotEquals(winner, play(main, 4));
    }

    @Test
    public void noOrCancelGoesBackToTitle() throws Exception {
        // Pass 0 presses the negative button; pass 1 cancels the dialog. Both must return to the
        // title.
        for (int button = 0; button < 2; button++) {
            MainActivity main = start("TWO").get();
            winRound(main);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (button == 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                dialog.cancel();
            }
            shadowMainLooper().idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP returns to the existing title screen instead of stacking a
            // new one.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backEndsTheGameThread() throws Exception {
        MainActivity main = start("TWO").get();
        play(main, 0);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // After back, the game thread is gone, so a tap on a free cell leaves it empty.
        view(main, CELLS[4]).performClick();
        Thread.sleep(200);
        shadowMainLooper().idle();
        assertEquals(R.drawable.empty, imageOf(view(main, CELLS[4])));
    }

    @Test
    public void recreatedScreenContinuesTheRound() throws Exception {
        ActivityController<MainActivity> controller = start("TWO");
        int first = play(controller.get(), 0);
        // recreate rebuilds the activity. The cell shows its portrait again only once the restored
        // round has been redrawn.
        MainActivity main = controller.recreate().get();
        waitUntil(() -> imageOf(view(main, CELLS[0])) == first);
        int second = play(main, 4);
        assertNotEquals(first, second);
        assertEquals(first, play(main, 8));
        assertEquals(second, play(main, 2));

        // Recreated in the pause after the winning move, the result shows once and counts once.
        play(main, 1);
        // The first side holds 0, 8, 1 and the second 4, 2, 6, so this move wins the 2-4-6
        // diagonal for the second side. The recreate below falls in the pause before the dialog.
        play(main, 6);
        MainActivity ended = controller.recreate().get();
        // The scores are read straight after recreation. If they are unchanged after the pause,
        // the win was counted only once.
        String scores = score(ended, R.id.textViewSC1) + score(ended, R.id.textViewSC2);
        Thread.sleep(200);
        shadowMainLooper().idleFor(Duration.ofMillis(1500));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(scores, score(ended, R.id.textViewSC1) + score(ended, R.id.textViewSC2));
    }
}
