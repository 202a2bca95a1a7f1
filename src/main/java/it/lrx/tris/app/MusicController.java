/*
 * Plays one looping background track for the whole application through MediaPlayerPool, keyed by
 * the Application context. It registers itself as the listener of an AppStateObserver, so
 * setPlaying(true) rebuilds the player for the last selected track and setPlaying(false) releases
 * it.
 */
package it.lrx.tris.app;

import android.app.Application;

import java.io.IOException;

public class MusicController implements PlaybackToggle {

    final Application application;
    private int currentResId;
    private final AppStateObserver observer;

    public MusicController( Application application, int defaultResId ) {
        this.application = application;
        selectResource(defaultResId);
        observer = new AppStateObserver();
        observer.attach(application);
        observer.setListener(this);
    }


    // Restarts playback when forced or when a different resource is requested.
    private void playResource( int resId, boolean ignoreSame ) {
        try {
            // Example: while track A is selected, selectResource(A) does nothing, but
            // setPlaying(true) passes true and restarts A.
            if (ignoreSame || currentResId != resId) {
                currentResId = resId;
                MediaPlayerPool.startPlayer(application, resId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlayback() {
        MediaPlayerPool.releasePlayer(application);
    }

    public void selectResource(int resId) {
        playResource(resId, false);
    }

    @Override
    public void setPlaying(boolean playing) {
        if (playing)
            playResource(currentResId, true);
        else
            MediaPlayerPool.releasePlayer(application);
    }
}
