/*
 * One callback that turns playback on or off.
 */
package it.lrx.tris.app;

public interface PlaybackToggle {
    public void setPlaying( boolean play );
}
