/*
 * Base class for the Robolectric tests that need the host app. Before each test it registers media
 * info for both raw tracks and only then asks for the application, so music started during app
 * creation finds its sources. waitUntil drives the main looper while the game's background thread
 * runs, polling a condition until a 10-second deadline. imageOf reads back which drawable resource
 * an ImageView was created from.
 */
package it.lrx.tris;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import it.lrx.tris.app.MainApplication;
import it.lrx.trisnatale.R;

/**
 * The host's setup: ShadowMediaPlayer learns the raw sounds before the app, created lazily,
 * starts its music.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class HostTest {
    protected MainApplication app;

    public static DataSource sound(int rawId) {
        // ShadowMediaPlayer looks up registered media info by data source, so this URI must match
        // the one the app sets on its player.
        return DataSource.toDataSource("android.resource://it.lrx.trisnatale/" + rawId);
    }

    @Before
    public void createApp() {
        // With LazyApplication ON, MainApplication is only created by the getApplication call
        // below. That is why the sounds are registered first.
        for (int rawId : new int[] {R.raw.silentnight, R.raw.jinglebells}) {
            // MediaInfo(1000, 0) gives each track a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(sound(rawId), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; the game thread works meanwhile. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Work the game thread posts to the main thread only runs when the main looper is
            // idled here.
            shadowMainLooper().idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short real sleep gives the background thread time to reach its next step before
            // the condition is checked again.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    public static int imageOf(ImageView view) {
        // Returns 0 when the view has no drawable, so a cleared view is distinguishable from any
        // resource id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
