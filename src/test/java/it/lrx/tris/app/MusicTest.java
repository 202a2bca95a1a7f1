/*
 * Follows which track MediaPlayerPool plays for the application context as screens change and the
 * app goes to and from the background. It drives TitleActivity and MainActivity through their
 * lifecycles by hand, in the order Android uses during a screen switch. It also checks that the
 * player is dropped whenever no activity is started.
 */
package it.lrx.tris.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import it.lrx.tris.HostTest;
import it.lrx.tris.activities.MainActivity;
import it.lrx.tris.activities.TitleActivity;
import it.lrx.trisnatale.R;

public class MusicTest extends HostTest {

    private void assertPlaying(int rawId) {
        shadowMainLooper().idle();
        // Only the entry for the application context is checked, since the music is held under
        // that key.
        ShadowMediaPlayer player = shadowOf(MediaPlayerPool.playersByContext.get(app));
        assertEquals(sound(rawId), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void tracksFollowScreensAndBackground() {
        // Creating the app alone already starts silentnight, before any screen exists.
        assertPlaying(R.raw.silentnight);
        ActivityController<TitleActivity> title = Robolectric.buildActivity(TitleActivity.class).setup();
        assertPlaying(R.raw.silentnight);

        // The title is paused, the game screen started and only then the title stopped. The
        // started count therefore never reaches zero, and the only change is the track switching
        // to jinglebells.
        title.pause();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent().putExtra("OPPONENTS", "TWO")).setup();
        title.stop();
        assertPlaying(R.raw.jinglebells);

        game.pause().stop();
        // Stopping the last started activity sends the app to the background, and the pool then
        // holds no player for it.
        assertNull(MediaPlayerPool.playersByContext.get(app));
        game.start().resume();
        assertPlaying(R.raw.jinglebells);

        game.get().onBackPressed();
        game.pause().stop().destroy();
        // Coming back to the title switches the track back to silentnight.
        title.restart().resume();
        assertPlaying(R.raw.silentnight);
        title.get().onBackPressed();
        // Pressing back on the title, the last screen, leaves no player in the pool.
        assertNull(MediaPlayerPool.playersByContext.get(app));
    }
}
