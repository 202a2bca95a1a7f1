/*
 * Gives screens an ad request from a static builder. Each instance, tied to one activity, hands
 * that activity to MediaPlayerPool when the screen lets its music go.
 */
package it.lrx.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import it.lrx.tris.app.MediaPlayerPool;

/**
 * Builds the screens' ad requests. An instance belongs to one activity and releases the music
 * held for it.
 */
public class AdSupport {
    final Activity activity;

    public AdSupport(Activity activity) {
        this.activity = activity;
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public void release() {
        // The pool's players are looked up by context, so this releases only the player held for
        // this activity.
        MediaPlayerPool.releasePlayer(activity);
    }
}
