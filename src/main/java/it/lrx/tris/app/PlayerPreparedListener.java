package it.lrx.tris.app;

import android.media.MediaPlayer;

/**
 * One instance per pool player. It starts playback only after async preparation completes.
 */
final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    // Only start players that have not been released while preparing.
    @Override
    public void onPrepared( MediaPlayer mp ) {
        if (MediaPlayerPool.activePlayers.contains(mp))
            mp.start();
    }

}
