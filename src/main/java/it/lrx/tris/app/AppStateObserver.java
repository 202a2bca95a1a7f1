/*
 * Watches every activity's lifecycle once attach has registered it with the Application, and keeps
 * a shared count of started activities across all screens. That count turns screen changes into
 * background and foreground transitions, which it forwards to a PlaybackToggle. setListener has to
 * be called before the first activity stops, because listener is used without a null check.
 */
package it.lrx.tris.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities: when the last one stops the app went to the background and the
 * listener is told to stop playing; when one starts again it is told to play.
 */
public class AppStateObserver implements Application.ActivityLifecycleCallbacks {
    private PlaybackToggle listener;
    private int startedActivities;
    private boolean inBackground;

    public void attach(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setListener(PlaybackToggle listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count from before this start, so only the step from 0 to
        // 1 can resume playback. The inBackground check keeps the very first start of the app from
        // calling setPlaying(true): nothing has been paused yet.
        if (startedActivities++ == 0 && inBackground) {
            inBackground = false;
            listener.setPlaying(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // During a normal screen change the new activity starts before the old one stops, so the
        // count passes 1, 2, 1 and never reaches 0. Only leaving the app pauses the music.
        if (--startedActivities == 0) {
            inBackground = true;
            listener.setPlaying(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
