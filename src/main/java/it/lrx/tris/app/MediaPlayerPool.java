/*
 * Keeps at most one looping MediaPlayer per Context, with both collections guarded by the map's
 * lock. startPlayer replaces any existing player for that context and prepares it asynchronously,
 * while releasePlayer stops it, frees it and drops it from both collections.
 */
package it.lrx.tris.app;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaPlayerPool {

    static Map<Context, MediaPlayer> playersByContext = new HashMap<>();
    static Set<MediaPlayer> activePlayers = new HashSet<>();

    public static void releasePlayer( Context context ) {
        synchronized (playersByContext) {
            MediaPlayer player = playersByContext.get(context);
            if (null != player) {
                if (player.isPlaying())
                    player.stop();
                player.release();

                playersByContext.remove(context);

                // After this removal, a prepare callback still pending for this player finds it
                // missing and never starts it.
                activePlayers.remove(player);
            }
        }
    }


    public static void startPlayer( Context context, int soundResId ) throws IOException {
        synchronized (playersByContext) {
            if (playersByContext.containsKey(context))
                releasePlayer(context);

            MediaPlayer player = new MediaPlayer();
            playersByContext.put(context, player);
            activePlayers.add(player);

            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId);

            player.setOnPreparedListener(new PlayerPreparedListener());
            player.setDataSource(context, uri);
            player.setLooping(true);
            player.prepareAsync();
        }
    }

}
