/*
 * Drives the title and opponent screens by clicking their buttons. It reads the intents they start
 * and feeds each intent into a real MainActivity. This checks the OPPONENTS extra each button
 * sends and the player class and portraits the game screen picks for it. The two-player case also
 * checks that consecutive moves alternate sides.
 */
package it.lrx.tris.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.lrx.tris.HostTest;
import it.lrx.tris.engine.HumanPlayer;
import it.lrx.tris.engine.RandomPlayer;
import it.lrx.tris.engine.SkillPlayer;
import it.lrx.trisnatale.R;

/**
 * The title's two buttons and the three opponents, through the real screens.
 */
public class ChoiceTest extends HostTest {

    /**
     * getNextStartedActivity consumes the recorded intent. It returns null if the click started
     * nothing, and the caller's getComponent then fails the test.
     */
    private static Intent tap(android.app.Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onePlayerOpensOpponentChoice() {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals(OpponentActivity.class.getName(), tap(title, R.id.onePlayer).getComponent().getClassName());
    }

    @Test
    public void twoPlayersAlternateSymbols() throws Exception {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        Intent game = tap(title, R.id.twoPlayers);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("TWO", game.getStringExtra("OPPONENTS"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        assertTrue(main.createPlayer("TWO") instanceof HumanPlayer);
        // GameScreenTest.play returns the portrait a cell shows after the move. Cell 4, then cell
        // 0, then cell 8 must show first side, second side, first side.
        int first = GameScreenTest.play(main, 4);
        int second = GameScreenTest.play(main, 0);
        assertNotEquals(first, second);
        assertEquals(first, GameScreenTest.play(main, 8));
    }

    @Test
    public void opponentsOpenGameWithTheirPlayer() {
        OpponentActivity choice = Robolectric.buildActivity(OpponentActivity.class).setup().get();
        // These arrays are parallel by index: button, OPPONENTS value, portrait, player class.
        // REEN and SANTA both map to SkillPlayer, and REEN's portrait is the deer drawable.
        int[] buttons = {R.id.snow, R.id.reen, R.id.santa};
        String[] types = {"SNOW", "REEN", "SANTA"};
        int[] portraits = {R.drawable.snow, R.drawable.deer, R.drawable.santa};
        Class<?>[] players = {RandomPlayer.class, SkillPlayer.class, SkillPlayer.class};
        for (int i = 0; i < 3; i++) {
            Intent game = tap(choice, buttons[i]);
            assertEquals(types[i], game.getStringExtra("OPPONENTS"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
            assertEquals(players[i], main.createPlayer(types[i]).getClass());
            assertEquals(portraits[i], imageOf((ImageView) main.findViewById(R.id.imageViewP2)));
            // Whatever the opponent, player 1 is always shown with the boy portrait.
            assertEquals(R.drawable.boy, imageOf((ImageView) main.findViewById(R.id.imageViewP1)));
            // Each round builds a new MainActivity. Pressing back ends the previous screen, and
            // with it its game thread, before the next one starts.
            main.onBackPressed();
        }
    }
}
