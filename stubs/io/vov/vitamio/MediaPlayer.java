/* Stand-in for Vitamio's MediaPlayer: it decodes nothing and keeps the speed it is given. */
package io.vov.vitamio;

public class MediaPlayer {
    private float speed;

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
